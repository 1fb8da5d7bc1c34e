/*
 * Shows a list of device brands, then a list of models for the chosen brand, and starts adding or
 * removing that device on the selected camera. The row adapter and this fragment share
 * BrandAndModelViewModel. Selections arrive as brand and model LiveData events, and the observers
 * route each one to a brand-specific utility dialog, to a model page, or to an add/remove settings
 * fragment started for result. The isRemoveDevice argument switches every path between add and
 * remove. The view model's page value (BRAND, MODEL or NO_PICTURE_MODEL) decides what cancel and
 * back do, and each finished flow sets a result code before finish().
 */
package com.cydenex.mCamView2.BrandAndModel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.darklycoder.wifitool.lib.WiFiConfig;
import com.darklycoder.wifitool.lib.WiFiModule;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.BrandAndModel.dailkin.DaikinAirConditionManager;
import com.cydenex.mCamView2.HDFragments.AllNewAddDeviceSettingFragment;
import com.cydenex.mCamView2.HDFragments.AllNewRemoveDeviceSettingFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.DeviceBrandModelSelectLayoutBinding;
import com.cydenex.mCamView2.s2Device.S2DeviceAddingFragment;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.ExtGatewayUtils.AddAbusUtility;
import com.cydenex.utility.ExtGatewayUtils.ExtFermaxDaikinDeviceUtility;
import com.cydenex.utility.ExtGatewayUtils.ExtMCSTypeCUtility;
import com.cydenex.utility.ExtGatewayUtils.ExtNESSGatewayUtility;
import com.cydenex.utility.ExtGatewayUtils.ExtSVGatewayUtility;
import com.cydenex.utility.ExtGatewayUtils.ExtWiFiDeviceUtility;
import com.cydenex.utility.ExtGatewayUtils.ExtWifiRealyDeviceUtility;
import com.cydenex.utility.ExtGatewayUtils.ExtZmoteDeviceUtility;
import com.cydenex.utility.ExtGatewayUtils.SmartStartDialog;
import com.cydenex.viewmodel.BrandAndModelViewModel;

/**
 * Only the add/remove mode and a saved scroll position are kept as fields. The page, the search
 * text and the selections are held by the view model.
 */
public class BrandAndModelFragment extends SVFragment {
    static final String _TAG = "BrandAndModelFragment";

    /**
     * Request code for the location permission request, matched again in
     * onRequestPermissionsResult to resume the Wi-Fi IR controller flow.
     */
    private static final int WIFI_DEVICE_LOCATION_REQUEST_CODE = 17;

    /**
     * Any value above zero means remove mode. The default -1, or zero, means add mode, and every
     * branch below checks "> 0".
     */
    private int isRemoveDevice = -1;
    /**
     * First visible brand row, saved in showModelLists before the list switches to models and
     * scrolled back to in doCancelEvent. It is -1 until a model page has been opened.
     */
    private int brandSelectPosition = -1;

    private DeviceBrandModelSelectLayoutBinding binding;
    private BrandAndModelViewModel viewModel;
    private BrandAndModelManager brandAndModelManager;

    /**
     * The bundle may carry an int "isRemoveDevice", which onCreateView reads.
     */
    public static BrandAndModelFragment newInstance(Bundle bundle) {
        BrandAndModelFragment fragment = new BrandAndModelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    ///////////////////////////////////////////////////////////////////////////
    // custom button event
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {
        // Applies the same step-back logic as the cancel button before the base class handles
        // back.
        doCancelEvent();
        super.onBackPressed();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Life cycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DeviceBrandModelSelectLayoutBinding.inflate(inflater);
        // Keeps the soft keyboard from popping up for the search box when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setupCustomTextFont(binding.rootView);

        // The view model is scoped to this fragment, so the adapter, which receives the same
        // instance, sees the same events and state.
        viewModel = new ViewModelProvider(this).get(BrandAndModelViewModel.class);
        // The manager gets the raw JSON resource and the selected camera info. It is handed to the
        // view model so that data requests made here and in the view model go through one
        // instance.
        brandAndModelManager = new BrandAndModelManager(getActivity(), R.raw.myjsonfile, viewModel.getSelectCameraInfo());
        viewModel.setBrandAndModelManager(brandAndModelManager);

        Bundle arguments = getArguments();

        if (arguments != null) {
            // Without arguments the mode stays -1, that is, add mode.
            isRemoveDevice = arguments.getInt("isRemoveDevice", -1);
            Log.e(_TAG, "isRemoveDevice = " + isRemoveDevice);
        }

        if (isRemoveDevice > 0)
            binding.brandListTitle.setText(getResources().getString(R.string.remove_device));
        else
            binding.brandListTitle.setText(getResources().getString(R.string.add_device));

        // Titles longer than 20 characters drop to size 16 (scaled pixels, the unit TextView uses
        // for a bare number) so they still fit the header.
        if (binding.brandListTitle.getText().length() > 20)
            binding.brandListTitle.setTextSize(16);

        // Listeners and observers are registered before the adapter is attached. The observers
        // only run the routing logic once a brand or model event is posted.
        initEditTextChangeListener();
        initClickListener();
        initObserverEvent();
        initRecyclerView();
        return binding.getRoot();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Prepare view or listener
    ///////////////////////////////////////////////////////////////////////////

    private void initEditTextChangeListener() {
        // Every keystroke goes through textWatcher, which stores the query in the view model and
        // redraws the list.
        binding.searchEditText.addTextChangedListener(textWatcher);
        binding.searchEditText.setHintTextColor(getResources().getColor(R.color.zwave_room_selete_background));
        // Clearing the box with its clear control also hides the keyboard.
        binding.searchEditText.setOnClearTouchListener(() -> dismissKeyBoard());

        // The search key only closes the keyboard and consumes the action, because filtering
        // already ran on each text change. Other actions return false and keep their default
        // handling.
        binding.searchEditText.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                dismissKeyBoard();
                return true;
            }

            return false;
        });
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built from the view model alone. The notifyDataSetChanged calls elsewhere
        // redraw it after the page or the search name in the view model changes.
        recyclerView.setAdapter(new BrandListAdapter(viewModel));
    }

    private void initClickListener() {
        binding.cancel.setOnClickListener(view -> doCancelEvent());
        // Posts the R.string.other_zwave_device text as if it were a chosen brand. The brand
        // observer's first branch then starts the generic flow with an empty brand and model.
        binding.abusOtherDevices.setOnClickListener(view -> viewModel.getSelectBrandEvent().setValue(getResources().getString(R.string.other_zwave_device)));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Do custom button event
    ///////////////////////////////////////////////////////////////////////////

    private void doCancelEvent() {
        // On the brand page, cancel closes the screen. On either model page it returns to the
        // brand list. Any other page value, including null, does nothing.
        if (viewModel.getSelectPageEvent().getValue() == BandModelSelectType.BRAND) {
            finish();
        } else if (viewModel.getSelectPageEvent().getValue() == BandModelSelectType.MODEL || viewModel.getSelectPageEvent().getValue() == BandModelSelectType.NO_PICTURE_MODEL) {
            // Showing the search bar again also clears its text. Through textWatcher that resets
            // the stored search name to an empty string.
            showSearchView();
            brandAndModelManager.getAllBrandList();
            viewModel.setSelectPageEvent(BandModelSelectType.BRAND);

            // The adapter is redrawn only after the page has switched back to BRAND, so it renders
            // brands rather than models.
            if (binding.recyclerView.getAdapter() != null)
                binding.recyclerView.getAdapter().notifyDataSetChanged();

            // -1, the value saved when no row was visible, is skipped.
            if (brandSelectPosition >= 0) {
                binding.recyclerView.scrollToPosition(brandSelectPosition);
            }

            // Restores the same mode-based title that onCreateView sets.
            if (isRemoveDevice > 0)
                binding.brandListTitle.setText(getResources().getString(R.string.remove_device));
            else
                binding.brandListTitle.setText(getResources().getString(R.string.add_device));
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Abus Test
    ///////////////////////////////////////////////////////////////////////////

    private void initAbusButton() {
        binding.abusTest.setVisibility(View.GONE);
        // A click adds or removes the Smartvest device, depending on the mode.
        binding.abusTest.setOnClickListener(view -> addOrRemoveSmartVest());
    }

    /**
     * In remove mode the loading dialog stays up until getRemoveAbusDeviceEvent or
     * getRemoveAbusDeviceErrorEvent fires and its observer dismisses it.
     */
    private void addOrRemoveSmartVest() {
        // Do remove
        if (isRemoveDevice > 0) {
            showLoadingDialog();
            viewModel.setRemoveAbusDevices();

            // Do add
        } else {
            // Constructing AddAbusUtility is all that is needed to start the add flow, and the
            // object is not stored. A failure callback leaves this screen open.
            new AddAbusUtility(getActivity(), viewModel.getSelectCameraInfo(), new AddAbusUtility.CallBack() {
                @Override
                public void addSuccess() {
                    setResult(37);
                    finish();
                }

                @Override
                public void addFailed() {
                }
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Observer event
    ///////////////////////////////////////////////////////////////////////////

    private void initObserverEvent() {
        // Compares the selected brand against localized resource strings and fixed literals in
        // turn, and the first match wins. Each utility receives an add flag that is the inverse of
        // remove mode. On success it sets result 37 when removing and 36 when adding, then closes.
        viewModel.getSelectBrandEvent().observe(getViewLifecycleOwner(), selectedBrand -> {
            if (selectedBrand.equals(getResources().getString(R.string.other_zwave_device))) {
                // An empty brand and an empty model mark the generic device flow, which
                // startAddingDeviceProcess treats specially.
                startAddingDeviceProcess("", "");
            } else if (selectedBrand.equals(getResources().getString(R.string.extension_gateway))) {
                new ExtSVGatewayUtility(getActivity(), viewModel.getSelectCameraInfo(), isRemoveDevice > 0 ? false : true, new ExtSVGatewayUtility.CallBack() {
                    @Override
                    public void addSuccess() {
                        if (isRemoveDevice > 0)
                            setResult(37);
                        else
                            setResult(36);

                        finish();
                    }

                    @Override
                    public void addFailed() {
                    }
                });
            } else if (selectedBrand.equals("NESS D8/D16")) {
                new ExtNESSGatewayUtility(getActivity(), viewModel.getSelectCameraInfo(), isRemoveDevice > 0 ? false : true, new ExtNESSGatewayUtility.CallBack() {
                    @Override
                    public void addSuccess() {
                        if (isRemoveDevice > 0)
                            setResult(37);
                        else
                            setResult(36);

                        finish();
                    }

                    @Override
                    public void addFailed() {
                    }
                });
            } else if (selectedBrand.equals("MCS")) {
                // For MCS, removal goes through the view model, and its outcome arrives through
                // removeDaikinDeviceEvent or removeDaikinDeviceErrorEvent.
                if (isRemoveDevice > 0) {
                    viewModel.setRemoveDaikinDevices();
                } else {
                    // When the camera firmware supports Type C, a model page without pictures is
                    // shown, and the model observer's MCS branches handle the choice. Otherwise
                    // the Daikin dialog opens straight away.
                    if (CameraUtils.isSupportDaikinTypeC(viewModel.getSelectCameraInfo().getFirmware_version())) {
                        showModelLists(BandModelSelectType.NO_PICTURE_MODEL);
                    } else {
                        new DaikinAirConditionManager(getActivity(), viewModel.getSelectCameraInfo(), new DaikinAirConditionManager.CallBack() {
                            @Override
                            public void addSuccess() {
                                setResult(37);
                                finish();
                            }

                            @Override
                            public void addFailed() {
                            }
                        });
                    }
                }
            } else if (selectedBrand.equals("Ring")) {
                // Ring needs no dialog. The function is switched on or off through the view model,
                // and result 38 is set and the screen closes at once, without waiting for an
                // outcome.
                if (isRemoveDevice > 0)
                    viewModel.disableRingFunction();
                else
                    viewModel.enableRingFunction();

                setResult(38);
                finish();
            } else if (selectedBrand.equals(getResources().getString(R.string.smart_start))) {
                // onFailed ignores the error and leaves the screen open.
                new SmartStartDialog(getActivity(), viewModel.getSelectCameraInfo(), isRemoveDevice > 0 ? false : true, new SmartStartDialog.CallBack() {
                    @Override
                    public void onSuccess() {
                        setResult(37);
                        finish();
                    }

                    @Override
                    public void onFailed(CameraFailReasonParseData err) {

                    }
                });
            } else if (selectedBrand.equals(getResources().getString(R.string.zmote))) {
                new ExtZmoteDeviceUtility(getActivity(), viewModel.getSelectCameraInfo(), isRemoveDevice > 0 ? false : true, new ExtZmoteDeviceUtility.CallBack() {
                    @Override
                    public void addSuccess() {
                        if (isRemoveDevice > 0)
                            setResult(37);
                        else
                            setResult(36);

                        finish();
                    }

                    @Override
                    public void addFailed() {
                    }
                });
            } else if (selectedBrand.equals("Daikin Aircon")) {
                new ExtFermaxDaikinDeviceUtility(getActivity(), viewModel.getSelectCameraInfo(), isRemoveDevice > 0 ? false : true, new ExtFermaxDaikinDeviceUtility.CallBack() {
                    @Override
                    public void addSuccess() {
                        if (isRemoveDevice > 0)
                            setResult(37);
                        else
                            setResult(36);

                        finish();
                    }

                    @Override
                    public void addFailed() {
                    }
                });
            } else if (selectedBrand.equals(getResources().getString(R.string.wifi_ir_controller))) {
                // The Wi-Fi IR controller goes through doExtWiFiDevice, which in add mode first
                // checks location permission and Wi-Fi.
                if (isRemoveDevice > 0) {
                    doExtWiFiDevice(false);
                } else {
                    doExtWiFiDevice(true);
                }
            } else if (selectedBrand.equals(getResources().getString(R.string.wifi_relay))) {
                new ExtWifiRealyDeviceUtility(getActivity(), viewModel.getSelectCameraInfo(), isRemoveDevice > 0 ? false : true, new ExtWifiRealyDeviceUtility.CallBack() {
                    @Override
                    public void addSuccess() {
                        if (isRemoveDevice > 0)
                            setResult(37);
                        else
                            setResult(36);

                        finish();
                    }

                    @Override
                    public void addFailed() {
                    }
                });
            } else {
                // Any brand not matched above, ABUS included, opens the picture model page.
                showModelLists(BandModelSelectType.MODEL);
            }
        });

        // Reads the brand back from the brand event, so a brand must already be set. Model pages
        // are only reached after a brand has been chosen.
        viewModel.getSelectModelEvent().observe(getViewLifecycleOwner(), selectedModel -> {
            // ABUS with Smartvest reuses the same add/remove routine as the abusTest button.
            if (viewModel.getSelectBrandEvent().getValue().equals("ABUS") && selectedModel.equals("Smartvest")) {
                addOrRemoveSmartVest();
            } else if (viewModel.getSelectBrandEvent().getValue().equals("MCS") && selectedModel.equals("Type A/B")) {
                // The Type A/B choice uses the four-argument Daikin constructor with true, while
                // the brand branch uses the three-argument one.
                new DaikinAirConditionManager(getActivity(), viewModel.getSelectCameraInfo(), true, new DaikinAirConditionManager.CallBack() {
                    @Override
                    public void addSuccess() {
                        setResult(37);
                        finish();
                    }

                    @Override
                    public void addFailed() {
                    }
                });
            } else if (viewModel.getSelectBrandEvent().getValue().equals("MCS") && selectedModel.equals("Type C")) {
                new ExtMCSTypeCUtility(getActivity(), viewModel.getSelectCameraInfo(), new ExtMCSTypeCUtility.CallBack() {
                    @Override
                    public void addSuccess() {
                        setResult(37);
                        finish();
                    }

                    @Override
                    public void addFailed() {
                    }
                });
            } else {
                // Every other brand and model pair opens the generic add or remove settings
                // fragment.
                startAddingDeviceProcess(viewModel.getSelectBrandEvent().getValue(), selectedModel);
            }
        });

        viewModel.getRemoveAbusDeviceEvent().observe(getViewLifecycleOwner(), response -> {
            dismissLoadingDialog();

            // A responseCode of 0 counts as success, and any other value shows the failure dialog.
            if (response.responseCode == 0)
                showRemoveAbusDevicesDoneDialog();
            else
                showRemoveDeviceErrorDialog();
        });

        viewModel.removeDaikinDeviceEvent.observe(getViewLifecycleOwner(), response -> {
            dismissLoadingDialog();

            // Result 36 is set only when the user dismisses the success dialog, so the screen
            // stays open while it is shown.
            if (response.responseCode == 0) {
                new MessageDialog(getActivity(), getResources().getString(R.string.success), getResources().getString(R.string.remove_daikin_done))
                        .setCallback(which -> {
                            setResult(36);
                            finish();
                        })
                        .show();
            } else {
                showRemoveDeviceErrorDialog();
            }
        });

        // A Daikin removal error shows the same failure dialog as a non-zero response.
        viewModel.removeDaikinDeviceErrorEvent.observe(getViewLifecycleOwner(), view -> showRemoveDeviceErrorDialog());
        // The ABUS error path also takes down the loading dialog that addOrRemoveSmartVest showed.
        viewModel.getRemoveAbusDeviceErrorEvent().observe(getViewLifecycleOwner(), view -> {
            dismissLoadingDialog();
            showRemoveDeviceErrorDialog();
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // Do event
    ///////////////////////////////////////////////////////////////////////////

    private void showModelLists(BandModelSelectType bandModelSelectType) {
        // hide search box
        dismissSearchView();

        // The first visible brand row is saved before the page changes, so that cancel can scroll
        // back to where the user was.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();

        if (linearLayoutManager != null)
            brandSelectPosition = linearLayoutManager.findFirstVisibleItemPosition();

        // The page is switched before the redraw so the adapter renders models. The list is then
        // scrolled to the top so the first model is visible.
        viewModel.setSelectPageEvent(bandModelSelectType);

        if (binding.recyclerView.getAdapter() != null)
            binding.recyclerView.getAdapter().notifyDataSetChanged();

        binding.recyclerView.scrollToPosition(0);
    }

    /**
     * Add mode passes through two gates first. When neither location permission is granted, both
     * are requested and the method returns, and onRequestPermissionsResult calls it again. If
     * Wi-Fi is off, checkWiFiIsEnable may open the settings panel, and onActivityResult with code
     * 153 resumes. Remove mode skips both gates and the WiFiModule setup.
     */
    private void doExtWiFiDevice(boolean isAdd) {
        if (isAdd) {
            // Holding either the fine or the coarse permission is enough to go on. A request is
            // made only when both are missing.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, WIFI_DEVICE_LOCATION_REQUEST_CODE);
                return;
            }

            if (!checkWiFiIsEnable()) {
                return;
            }

            // MARK: 初始化 WiFiModule
            WiFiConfig config = new WiFiConfig.Builder()
                    .setTimeOut(20 * 1000)              //设置超时时间
                    .build();
            // The config, with a 20 * 1000 = 20000 ms timeout, is set on the shared singleton
            // before init so that init runs with it.
            WiFiModule.getInstance().setConfig(config);
            WiFiModule.getInstance().init(getActivity());
        }

        // On success the WiFiModule singleton is destroyed before finish(). onDestroy destroys it
        // again in any case.
        new ExtWiFiDeviceUtility(getActivity(), viewModel.getSelectCameraInfo(), isAdd, new ExtWiFiDeviceUtility.CallBack() {
            @Override
            public void addSuccess() {
                if (isRemoveDevice > 0)
                    setResult(37);
                else
                    setResult(36);

                // MARKL 銷毀 WiFiModule
                WiFiModule.getInstance().destroy();
                finish();
            }

            @Override
            public void addFailed() {
            }
        });
    }

    /**
     * Returns true when Wi-Fi is already on. When it is off on Android 10 (Q) or later, the system
     * Wi-Fi panel opens with request code 153 and false is returned. On older versions Wi-Fi is
     * turned on from here and true is returned. Without a WifiManager it returns false.
     */
    private boolean checkWiFiIsEnable() {
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null) {
            if (!wifiManager.isWifiEnabled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startActivityForResult(new Intent(Settings.Panel.ACTION_WIFI), 153);
                    return false;
                } else {
                    wifiManager.setWifiEnabled(true);
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Like the Daikin success dialog, this sets result 36 only after the user dismisses it.
     */
    private void showRemoveAbusDevicesDoneDialog() {
        String title = getResources().getString(R.string.success);
        String message = getResources().getString(R.string.abus_remove_devices_done);

        new MessageDialog(getActivity(), title, message)
                .setCallback(which -> {
                    setResult(36);
                    finish();
                })
                .show();
    }

    /**
     * There is no callback, so after a failure the user stays on this screen and can try again.
     */
    private void showRemoveDeviceErrorDialog() {
        String title = getResources().getString(R.string.error);
        String message = getResources().getString(R.string.remove_device_failed);

        new MessageDialog(getActivity(), title, message)
                .show();
    }

    /**
     * Bundles the brand, the model and an empty "s2Code" for the add settings fragment under
     * request code 35. The dialog and which parameters are not read.
     */
    private void startAddDeviceFragment(String selectedBrand, String selectedModel, DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("selectBrand", selectedBrand);
        bundle.putString("modelName", selectedModel);
        bundle.putString("s2Code", "");

        startFragmentForResult(R.id.rightFrameLayout, AllNewAddDeviceSettingFragment.newInstance(bundle), 35);
    }

    /**
     * Remove mode always opens the remove fragment. In add mode, an empty brand and model, the
     * generic device, lead to the S2 question when the camera's function bits support S2 adding.
     * Otherwise the add fragment opens. For example, "" and "" on an S2-capable camera gives the
     * dialog, while "ABUS" with a model goes straight to the add fragment.
     */
    private void startAddingDeviceProcess(String selectedBrand, String selectedModel) {
        if (isRemoveDevice > 0)
            showRemoveDeviceActivity(selectedBrand, selectedModel);
        else if (selectedBrand.equals("") && selectedModel.equals("")) {
            if (CameraUtils.isSupportS2DeviceAddingProcess(viewModel.getSelectCameraInfo().getFunction_bits()))
                askS2AddingProcess(selectedBrand, selectedModel);
            else
                showAddingDeviceActivity(selectedBrand, selectedModel);
        } else
            showAddingDeviceActivity(selectedBrand, selectedModel);
    }

    /**
     * Only the bundle with selectBrand and modelName reaches the fragment. Request code 35 routes
     * its result to onActivityResult.
     */
    private void showAddingDeviceActivity(String selectedBrand, String selectedModel) {
        Intent intent = new Intent();
        Bundle mbundle = new Bundle();
        mbundle.putString("selectBrand", selectedBrand);
        mbundle.putString("modelName", selectedModel);
        intent.putExtras(mbundle);
        startFragmentForResult(R.id.rightFrameLayout, AllNewAddDeviceSettingFragment.newInstance(mbundle), 35);
    }

    /**
     * Mirrors showAddingDeviceActivity but opens the remove settings fragment, again with request
     * code 35.
     */
    private void showRemoveDeviceActivity(String selectedBrand, String selectedModel) {
        Intent intent = new Intent();
        Bundle mbundle = new Bundle();
        mbundle.putString("selectBrand", selectedBrand);
        mbundle.putString("modelName", selectedModel);
        intent.putExtras(mbundle);
        startFragmentForResult(R.id.rightFrameLayout, AllNewRemoveDeviceSettingFragment.newInstance(mbundle), 35);
    }

    /**
     * The cancel button is hidden, so the user must pick yes or no. Yes opens the S2 adding
     * fragment, and no falls back to the ordinary fragment for the current mode. Both use request
     * code 35.
     */
    private void askS2AddingProcess(String selectedBrand, String selectedModel) {
        new AlertCustomDialog(getActivity())
                .setMessage(R.string.add_s2_device)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    Intent intent = new Intent();
                    Bundle mbundle = new Bundle();
                    mbundle.putString("selectBrand", selectedBrand);
                    mbundle.putString("modelName", selectedModel);
                    intent.putExtras(mbundle);
                    startFragmentForResult(R.id.rightFrameLayout, S2DeviceAddingFragment.newInstance(mbundle), 35);
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    if (isRemoveDevice > 0)
                        showRemoveDeviceActivity(selectedBrand, selectedModel);
                    else
                        showAddingDeviceActivity(selectedBrand, selectedModel);
                })
                .setCancelButtonGone()
                .create()
                .show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Setup of search box
    ///////////////////////////////////////////////////////////////////////////

    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence editable, int start, int before, int count) {

        }

        // The query is stored in the view model and the whole list is redrawn. What gets shown for
        // that query is decided outside this fragment.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            viewModel.setSearchName(s.toString());
            if (binding.recyclerView.getAdapter() != null)
                binding.recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private void showSearchView() {
        // Animates the search bar's visibility change within its layout.
        TransitionManager.beginDelayedTransition(binding.searchBarLayout);
        // Setting null text fires textWatcher, which resets the stored search name.
        binding.searchEditText.setText(null);
        binding.searchBarLayout.setVisibility(View.VISIBLE);
    }

    private void dismissSearchView() {
        TransitionManager.beginDelayedTransition(binding.searchBarLayout);
        binding.searchBarLayout.setVisibility(View.GONE);
        // The keyboard is hidden too, so it does not stay open over the model list.
        dismissKeyBoard();
    }

    private void dismissKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the search box, which closes the keyboard that box opened.
        imm.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Permission Check
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Resumes the Wi-Fi add flow only when both requested permissions come back granted. With
        // a denial, or an empty result from a cancelled request, nothing happens.
        if (requestCode == WIFI_DEVICE_LOCATION_REQUEST_CODE) {
            if (grantResults.length > 1 &&
                    (grantResults[0] == PackageManager.PERMISSION_GRANTED) &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                doExtWiFiDevice(true);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Activity result event
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 35 comes from the add, remove or S2 fragments. RESULT_OK sets result 37 and closes,
        // result 42 closes without setting a result, and any other result keeps this screen open.
        if (requestCode == 35) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(37);
                finish();
            }

            if (resultCode == 42) {
                finish();
            }
        } else if (requestCode == 153) {
            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (wifiManager != null) {
                if (wifiManager.isWifiEnabled())
                    doExtWiFiDevice(true);
                else
                    new AlertCustomDialog(getActivity())
                            .setTitle(R.string.alexa_notice)
                            .setMessage(R.string.please_enable_wifi_before_setup_ir)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create()
                            .show();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Destroy
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onDestroy() {
        // Hides the keyboard and destroys the shared WiFiModule on every destroy, even when the
        // Wi-Fi flow never started on this screen.
        dismissKeyBoard();

        // MARK: 銷毀 WiFiModule
        WiFiModule.getInstance().destroy();
        super.onDestroy();
    }
}
