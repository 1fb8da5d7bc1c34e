/*
 * Lets the user pick a device brand and then a model from a searchable list, then adds or removes
 * that device depending on the integer "isRemoveDevice" extra, where a positive value means
 * remove. The view model holds the current page (brand or model), the chosen brand and model and
 * the search text; the list adapter gets that view model, and the activity reacts to its LiveData
 * through observers registered in onCreate. Choosing a brand either opens a dedicated gateway or
 * integration flow at once, or switches the list to the model page; choosing a model opens an add
 * or remove settings screen with request code 35. Finished flows set a numeric result code and
 * close the activity, so the caller can tell which kind of change happened.
 */
package com.cydenex.mCamView2.BrandAndModel;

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
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.darklycoder.wifitool.lib.WiFiConfig;
import com.darklycoder.wifitool.lib.WiFiModule;
import com.cydenex.mCamView2.AllNewAddDeviceSetting;
import com.cydenex.mCamView2.AllNewRemoveDeviceSetting;
import com.cydenex.mCamView2.BrandAndModel.dailkin.DaikinAirConditionManager;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.DeviceBrandModelSelectLayoutBinding;
import com.cydenex.mCamView2.s2Device.S2DeviceAddingActivity;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.ExtGatewayUtils.AddAbusUtility;
import com.cydenex.utility.ExtGatewayUtils.ExtNESSGatewayUtility;
import com.cydenex.utility.ExtGatewayUtils.ExtSVGatewayUtility;
import com.cydenex.utility.ExtGatewayUtils.ExtWiFiDeviceUtility;
import com.cydenex.utility.ExtGatewayUtils.ExtZmoteDeviceUtility;
import com.cydenex.utility.ExtGatewayUtils.SmartStartDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.viewmodel.BrandAndModelViewModel;

public class BrandAndModelActivity extends SVBaseActivity {
    static final String _TAG = "BrandAndModelActivity";
    private DeviceBrandModelSelectLayoutBinding binding;
    private BrandAndModelViewModel viewModel;
    private BrandAndModelManager brandAndModelManager;
    /**
     * Stays -1 when the intent has no extras; any value above zero puts every flow in this screen
     * into remove mode, zero or less into add mode.
     */
    private int isRemoveDevice = -1;
    /**
     * Matched in onRequestPermissionsResult to resume the Wi-Fi device add flow after the location
     * prompt.
     */
    private static final int WIFI_DEVICE_LOCATION_REQUEST_CODE = 17;

    /**
     * Set from the first visible row, not the tapped row, when leaving the brand page, so going
     * back restores the scroll offset.
     */
    private int brandSelectPosition = -1; // 用于恢复品牌列表所选中的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The search field exists at start, so the keyboard is kept hidden until the user taps it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        binding = DataBindingUtil.setContentView(this, R.layout.device_brand_model_select_layout);
        viewModel = new ViewModelProvider(this).get(BrandAndModelViewModel.class);
        // The manager loads its data from a raw JSON resource and is handed to the view model
        // before the adapter is created, so the adapter's view model already has it.
        brandAndModelManager = new BrandAndModelManager(this, R.raw.myjsonfile, viewModel.getSelectCameraInfo());
        viewModel.setBrandAndModelManager(brandAndModelManager);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 for a missing key, so a bundle without this key gives add mode (0),
            // not the -1 default.
            int it = bundle.getInt("isRemoveDevice");
            isRemoveDevice = Integer.valueOf(it);
            Log.e(_TAG, "isRemoveDevice = " + isRemoveDevice);
        }

        if (isRemoveDevice > 0) {
            binding.brandListTitle.setText(getResources().getString(R.string.remove_device));
        } else {
            binding.brandListTitle.setText(getResources().getString(R.string.add_device));
        }

        // Long localized titles get a smaller font, e.g. a 25-character title is set to size 16,
        // while a 12-character one keeps the layout size.
        if(((String) binding.brandListTitle.getText()).length() > 20)
            binding.brandListTitle.setTextSize(16);

        // Observers and listeners are set up before the adapter is attached; the adapter reads its
        // state from the same view model.
        initEditTextChangeListener();
        initClickListener();
        initObserverEvent();
        initRecyclerView();
    }

    private void initEditTextChangeListener() {
        binding.searchEditText.addTextChangedListener(textWatcher);
        binding.searchEditText.setHintTextColor(getResources().getColor(R.color.zwave_room_selete_background));
        // The clear button also hides the keyboard, since clearing usually ends the search.
        binding.searchEditText.setOnClearTouchListener(() -> {  // 清除输入框文字触摸事件监听
            dismissKeyBoard();
        });

        // 键盘搜索事件监听
        binding.searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search key is consumed; returning false for other actions lets the input
            // method handle them normally.
            if (actionId != EditorInfo.IME_ACTION_SEARCH)
                return false;

            dismissKeyBoard();
            return true;
        });
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BrandListAdapter(viewModel));
    }

    private void initClickListener() {
        binding.cancel.setOnClickListener(v -> doCancelEvent());

        // Posts the same value as the generic "other device" entry, so the brand observer treats
        // it like that entry and calls startAddingDeviceProcess with empty brand and model.
        binding.abusOtherDevices.setOnClickListener(v -> viewModel.getSelectBrandEvent().setValue(getResources().getString(R.string.other_zwave_device)));
    }

    /**
     * Back and cancel both come here: on the brand page the activity closes; on the model page the
     * brand page is restored. If the page value is neither, nothing happens.
     */
    private void doCancelEvent() {

        if (viewModel.getSelectPageEvent().getValue() == BandModelSelectType.BRAND) {

            finish();

        } else if (viewModel.getSelectPageEvent().getValue() == BandModelSelectType.MODEL) {

            showSearchView();
            // Reloads the full brand list before switching the page, so any model-page data is
            // replaced before the redraw below.
            brandAndModelManager.getAllBrandList();
            viewModel.setSelectPageEvent(BandModelSelectType.BRAND);

            if (binding.recyclerView.getAdapter() != null)
                binding.recyclerView.getAdapter().notifyDataSetChanged();

            // 回到品牌列表上一个选中位置
            if (brandSelectPosition >= 0)
                binding.recyclerView.scrollToPosition(brandSelectPosition);

            if (isRemoveDevice > 0) {
                binding.brandListTitle.setText(getResources().getString(R.string.remove_device));
            } else {
                binding.brandListTitle.setText(getResources().getString(R.string.add_device));
            }
        }
    }

    private void initAbusButton() {

        binding.abusTest.setVisibility(View.GONE);
        binding.abusTest.setOnClickListener(v -> addOrRemoveSmartVest());

    }

    /**
     * In remove mode, shows a spinner and waits for getRemoveAbusDeviceEvent or its error event;
     * in add mode, the utility runs its own flow and returns 37 through the callback on success.
     */
    private void addOrRemoveSmartVest() {

        if (isRemoveDevice > 0) {

            showLoadingDialog();
            viewModel.setRemoveAbusDevices();

        } else {

            new AddAbusUtility(BrandAndModelActivity.this, viewModel.getSelectCameraInfo(), new AddAbusUtility.CallBack() {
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

    private void initObserverEvent() {
        // Brand choices are matched against localized strings and fixed literals; any value that
        // matches none of them is a normal brand and moves the list to the model page.
        viewModel.getSelectBrandEvent().observe(this, item -> {

            if (item.equals(getResources().getString(R.string.other_zwave_device))) {

                // Empty brand and model mark a generic device, which is the only case where the S2
                // prompt can appear.
                startAddingDeviceProcess("", "");

            } else if (item.equals(getResources().getString(R.string.extension_gateway))) {

                // The boolean is true in add mode; on success the activity returns 36 after an add
                // and 37 after a remove.
                new ExtSVGatewayUtility(BrandAndModelActivity.this, viewModel.getSelectCameraInfo(),
                        !(isRemoveDevice > 0), new ExtSVGatewayUtility.CallBack() {
                    @Override
                    public void addSuccess() {
                        if (isRemoveDevice <= 0) {
                            setResult(36);
                        } else {
                            setResult(37);
                        }
                        finish();
                    }

                    @Override
                    public void addFailed() {

                    }
                });

            } else if (item.equals("NESS D8/D16")) {

                new ExtNESSGatewayUtility(BrandAndModelActivity.this, viewModel.getSelectCameraInfo(),
                        !(isRemoveDevice > 0), new ExtNESSGatewayUtility.CallBack() {
                    @Override
                    public void addSuccess() {
                        if (isRemoveDevice <= 0) {
                            setResult(36);
                        } else {
                            setResult(37);
                        }
                        finish();
                    }

                    @Override
                    public void addFailed() {

                    }
                });

            } else if (item.equals("MCS")) {

                // Removal here only sends the request; its outcome arrives through
                // removeDaikinDeviceEvent or removeDaikinDeviceErrorEvent.
                if (isRemoveDevice > 0) {

                    viewModel.setRemoveDaikinDevices();

                } else {

                    new DaikinAirConditionManager(BrandAndModelActivity.this, viewModel.getSelectCameraInfo(),
                            new DaikinAirConditionManager.CallBack() {
                                @Override
                                public void addSuccess() {
                                    Log.i("ClementDebug", "Daikin addSuccess");
                                    setResult(37);
                                    finish();
                                }

                                @Override
                                public void addFailed() {

                                }
                            });
                }

            } else if (item.equals("Ring")) {

                // The flag is changed through the view model, and the activity closes at once with
                // 38 without waiting for any response.
                if (isRemoveDevice > 0) {
                    viewModel.disableRingFunction();
                } else {
                    viewModel.enableRingFunction();
                }

                setResult(38);
                finish();

            } else if (item.equals(getResources().getString(R.string.smart_start))) {

                new SmartStartDialog(BrandAndModelActivity.this, viewModel.getSelectCameraInfo(),
                        !(isRemoveDevice > 0), new SmartStartDialog.CallBack() {
                    @Override
                    public void onSuccess() {
                        setResult(37);
                        finish();
                    }

                    @Override
                    public void onFailed(CameraFailReasonParseData reasonParseData) {

                    }
                });

            } else if (item.equals(getResources().getString(R.string.zmote))) {

                new ExtZmoteDeviceUtility(BrandAndModelActivity.this, viewModel.getSelectCameraInfo(),
                        !(isRemoveDevice > 0), new ExtZmoteDeviceUtility.CallBack() {
                    @Override
                    public void addSuccess() {
                        if (isRemoveDevice <= 0) {
                            setResult(36);
                        } else {
                            setResult(37);
                        }
                        finish();
                    }

                    @Override
                    public void addFailed() {

                    }
                });

            } else if (item.equals(getResources().getString(R.string.wifi_ir_controller))) {

                // Add mode runs the permission and Wi-Fi checks in doExtWiFiDevice; remove mode
                // skips them.
                if (isRemoveDevice > 0){
                    doExtWiFiDevice(false);
                }
                else {
                    doExtWiFiDevice(true);
                }

            } else {

                // The search bar is hidden on the model page and shown again by doCancelEvent.
                dismissSearchView();

                // 取得当前品牌列表选中的位置
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    // findFirstVisibleItemPosition gives -1 for an empty list, which doCancelEvent
                    // ignores when scrolling back.
                    int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                    brandSelectPosition = firstItem;
                }

                // The page must change before the redraw so the adapter shows models instead of
                // brands.
                viewModel.setSelectPageEvent(BandModelSelectType.MODEL);
                if (binding.recyclerView.getAdapter() != null)
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        });

        viewModel.getSelectModelEvent().observe(this, item -> {

            // One fixed brand and model pair goes to addOrRemoveSmartVest instead of the generic
            // settings screen; every other pair goes through startAddingDeviceProcess.
            if (viewModel.getSelectBrandEvent().getValue().equals("ABUS") && item.equals("Smartvest")) {

                addOrRemoveSmartVest();

            } else {

                startAddingDeviceProcess(viewModel.getSelectBrandEvent().getValue(), item);
            }
        });

        // abus device
        viewModel.getRemoveAbusDeviceEvent().observe(this, responseHandler -> {

            dismissLoadingDialog();

            // A response code of 0 counts as success and leads to a dialog that closes with 36;
            // any other code shows the failure dialog and keeps the screen open.
            if (responseHandler.responseCode == 0) {
                showRemoveAbusDevicesDoneDialog();
            } else {
                showRemoveDeviceErrorDialog();
            }
        });

        // A transport-level failure also clears the spinner, so both paths end the loading state.
        viewModel.getRemoveAbusDeviceErrorEvent().observe(this, responseHandler -> {
            dismissLoadingDialog();
            showRemoveDeviceErrorDialog();
        });

        // daikin device
        viewModel.removeDaikinDeviceEvent.observe(this, responseHandler -> {

            dismissLoadingDialog();

            // Same rule as above: 0 means removed, and closing the dialog returns 36.
            if (responseHandler.responseCode == 0) {
                new MessageDialog(this, getResources().getString(R.string.success), getResources().getString(R.string.remove_daikin_done))
                        .setCallback(i -> {

                            setResult(36);
                            finish();

                        }).show();
            } else {

                showRemoveDeviceErrorDialog();
            }
        });

        viewModel.removeDaikinDeviceErrorEvent.observe(this, responseHandler -> {
            showRemoveDeviceErrorDialog();
        });
    }

    /**
     * In add mode three steps must pass in order: location permission, Wi-Fi enabled, then the
     * WiFiModule setup. If one fails, the method returns early and is called again from
     * onRequestPermissionsResult or from onActivityResult with request code 153. Remove mode goes
     * straight to the utility.
     */
    private void doExtWiFiDevice(boolean isAdd){
        // A permission request is made only when both fine and coarse location are denied; either
        // one being granted is enough to go on.
        if (isAdd && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, WIFI_DEVICE_LOCATION_REQUEST_CODE);
            return;
        }

        if (isAdd && !checkWiFiIsEnable())
            return;

        if (isAdd) {
            WiFiConfig config = new WiFiConfig.Builder()
                    .setTimeOut(20 * 1000)
                    .build();
            WiFiModule.getInstance().setConfig(config);
            WiFiModule.getInstance().init(this);
        }

        new ExtWiFiDeviceUtility(BrandAndModelActivity.this, viewModel.getSelectCameraInfo(),
                isAdd, new ExtWiFiDeviceUtility.CallBack() {
            @Override
            public void addSuccess() {
                if (isRemoveDevice <= 0) {
                    setResult(36);
                } else {
                    setResult(37);
                }

                // The module is torn down after a successful flow; onDestroy also tears it down.
                WiFiModule.getInstance().destroy();
                finish();
            }

            @Override
            public void addFailed() {

            }
        });
    }

    /**
     * Returns true when Wi-Fi is already on, or on versions before Q right after asking the system
     * to turn it on, without confirming that it did. Returns false when the Q+ settings panel was
     * opened, where the flow resumes on request code 153, or when no WifiManager is available.
     */
    private boolean checkWiFiIsEnable() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            if (!wifiManager.isWifiEnabled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// 跳转至开启WLAN界面
                    startActivityForResult(new Intent(Settings.Panel.ACTION_WIFI), 153);
                    return false;
                } else {
                    wifiManager.setWifiEnabled(true);
                }
            }
        } else {
            return false;
        }

        return true;
    }

    private void showRemoveAbusDevicesDoneDialog() {

        String title = getResources().getString(R.string.success);
        String message = getResources().getString(R.string.abus_remove_devices_done);

        new MessageDialog(this, title, message)
                .setCallback(i -> {

                    setResult(36);
                    finish();

                }).show();
    }

    private void showRemoveDeviceErrorDialog() {

        String title = getResources().getString(R.string.error);
        String message = getResources().getString(R.string.remove_device_failed);

        new MessageDialog(this, title, message).show();
    }

    private void showS2AddingDeviceActivity(String brand, String model, DialogInterface dialog, int which) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("selectBrand", brand);
        bundle.putString("modelName", model);
        bundle.putString("s2Code", "");
        intent.putExtras(bundle);
        intent.setClass(BrandAndModelActivity.this, AllNewAddDeviceSetting.class);
        startActivityForResult(intent, 35);
    }

    /**
     * Routing: remove mode always opens the remove screen. Add mode with an empty brand and model,
     * on a camera whose function bits support S2, asks the user first. Every other case opens the
     * plain add screen. All of them use request code 35.
     */
    private void startAddingDeviceProcess(String brand, String model) {

        if (isRemoveDevice > 0) {

            showRemoveDeviceActivity(brand, model);

        } else if (brand.equals("") && model.equals("")
                && CameraUtils.isSupportS2DeviceAddingProcess(viewModel.getSelectCameraInfo().getFunction_bits())) {

            askS2AddingProcess(brand, model);

        } else {

            showAddingDeviceActivity(brand, model);
        }
    }

    private void showAddingDeviceActivity(String brand, String model) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("selectBrand", brand);
        bundle.putString("modelName", model);
        intent.putExtras(bundle);
        intent.setClass(BrandAndModelActivity.this, AllNewAddDeviceSetting.class);
        startActivityForResult(intent, 35);
    }

    private void showRemoveDeviceActivity(String brand, String model) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("selectBrand", brand);
        bundle.putString("modelName", model);
        intent.putExtras(bundle);
        intent.setClass(BrandAndModelActivity.this, AllNewRemoveDeviceSetting.class);
        startActivityForResult(intent, 35);
    }

    /**
     * The cancel button is hidden, so the user must answer. Yes opens the S2 adding screen and No
     * opens the normal add or remove screen, both with request code 35.
     */
    private void askS2AddingProcess(String brand, String model) {
        new AlertCustomDialog(this)
                .setMessage(R.string.add_s2_device)
                .setPositiveButton(R.string.yes, (dialog1, which) -> {

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("selectBrand", brand);
                    bundle.putString("modelName", model);
                    intent.putExtras(bundle);
                    intent.setClass(BrandAndModelActivity.this, S2DeviceAddingActivity.class);
                    startActivityForResult(intent, 35);
                })
                .setNegativeButton(R.string.no, (dialog1, which) -> {

                    if (isRemoveDevice > 0){
                        showRemoveDeviceActivity(brand, model);
                    }
                    else{

                        showAddingDeviceActivity(brand, model);
                    }
                })
                .setCancelButtonGone().create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == WIFI_DEVICE_LOCATION_REQUEST_CODE) {
            // Both results must be granted, matching the two permissions requested; otherwise
            // nothing happens and the user has to choose the entry again.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                doExtWiFiDevice(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        switch (requestCode) {
            // Request code 35 covers the add, remove and S2 screens. RESULT_OK closes with 37, and
            // a result equal to R.id.back closes without setting a result; any other result keeps
            // this screen open.
            case 35: {

                if (resultCode == RESULT_OK) {
                    setResult(37);
                    finish();
                }

                if (resultCode == R.id.back) {
                    finish();
                }

                break;
            }

            // After the Wi-Fi panel the code checks the real Wi-Fi state instead of the result
            // code. If Wi-Fi is on, the add flow restarts; if not, a notice is shown.
            case 153: {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    if (wifiManager.isWifiEnabled()) {
                        doExtWiFiDevice(true);
                    } else {
                        new AlertCustomDialog(this)
                                .setTitle(R.string.alexa_notice)
                                .setMessage(R.string.please_enable_wifi_before_setup_ir)
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone().create().show();
                    }
                }

                break;
            }
        }
    }

    private void showSearchView() {
        // Animates the bar's visibility change within its layout.
        TransitionManager.beginDelayedTransition(binding.searchBarLayout);
        // Clearing the text triggers textWatcher, which resets the stored query and redraws the
        // list.
        binding.searchEditText.setText(null);
        binding.searchBarLayout.setVisibility(View.VISIBLE);
    }

    private void dismissSearchView() {
        TransitionManager.beginDelayedTransition(binding.searchBarLayout);
        binding.searchBarLayout.setVisibility(View.GONE);

        // Leaving the brand page also hides the keyboard opened for search.
        dismissKeyBoard();
    }

    // 关闭软键盘
    private void dismissKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        doCancelEvent();
    }

    @Override
    protected void onDestroy() {

        dismissKeyBoard();
        // Called on every exit, including when the Wi-Fi add flow never initialised the module.
        WiFiModule.getInstance().destroy();
        super.onDestroy();
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change stores the whole query in the view model and redraws the full list;
            // nothing is delayed or batched.
            viewModel.setSearchName(s.toString());
            if(binding.recyclerView.getAdapter() != null)
                binding.recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
