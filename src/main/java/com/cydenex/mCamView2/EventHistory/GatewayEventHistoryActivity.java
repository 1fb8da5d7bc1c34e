/*
 * Shows a gateway's event history as a searchable list that loads more as it is scrolled. onCreate
 * takes the CameraData held by ZwaveShareData and registers view model observers. It then either
 * asks for credentials or starts loading, directly or after the z-wave device data arrives. Loaded
 * events go to EventDataMiddleware, which parses and filters them for the RecyclerView adapter.
 * The search box, swipe refresh, scroll-to-bottom loading and the mask screen all feed back into
 * it. Failures end in dialogs that mostly either ask for credentials again or finish the activity.
 */
package com.cydenex.mCamView2.EventHistory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NetworkManager;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveLogMask;
import com.cydenex.mCamView2.databinding.GatewayEventHistoryLayoutBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveEventMaskData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.GatewayEventHistoryViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicBoolean;

public class GatewayEventHistoryActivity extends FragmentActivity {

    private static final String _TAG = "ZwaveEventHistory";
    private static final int GET_EVENT_COUNT = 0;
    /**
     * Dialog ids accepted by createDialog, together with Authentication_dialog. Any other id makes
     * createDialog return null.
     */
    private static final int GETTING_FAILED_DIALOG = 8;
    private static final int Time_Out = 1;
    /**
     * Shares the value 0 with GET_EVENT_COUNT; in createDialog it means this authentication
     * dialog.
     */
    private static final int Authentication_dialog = 0;

    private GatewayEventHistoryLayoutBinding binding;

    private GatewayEventHistoryViewModel viewModel;

    private EventDataMiddleware middleware;

    /**
     * Pushes every edit of the search box into the middleware's filter and redraws the whole list.
     * middleware must exist before this watcher is attached.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            middleware.setFiliterString(s.toString());
            if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Requests the next index when the list can no longer scroll down.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int currentPos = viewModel.getCurrentPosition();
            // The progress dialog doubles as a busy flag, so further scroll events while a request
            // is pending do nothing. Indexes stop at 7: from 6, one more request asks for 7, and
            // after that no further requests are made.
            if (!custom_dialog.isShowing() && !recyclerView.canScrollVertically(1)
                    && currentPos < 7) {
                custom_dialog.show();

                viewModel.getHistoryEvent(cd, currentPos + 1);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    /**
     * True while the search bar is shown; the search button flips it with compareAndSet.
     */
    private AtomicBoolean      isShowSearchLayout = new AtomicBoolean(false);
    CustomProgressDialog custom_dialog;
    CameraData cd;

    /**
     * Shared data object from ZwaveShareData.instance(); onCreate reads the selected camera's
     * CameraData from it.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Holds the processed account at index 0 and password at index 1, both from the authentication
     * dialog.
     */
    String[] Admin_data = new String[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden on entry even though the screen has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        binding = DataBindingUtil.setContentView(this, R.layout.gateway_event_history_layout);

        viewModel = new ViewModelProvider(this).get(GatewayEventHistoryViewModel.class);

        Typeface face = AppUtils.getTypefaceByCustom(getAssets()) ;
        shareData.setFont(binding.relayout, face);

        // Shown at once as the loading indicator and made non-cancelable, so back cannot dismiss
        // it mid-request. Window errors while showing it are logged instead of ending onCreate.
        custom_dialog = CustomProgressDialog.createDialog(this, true);
        custom_dialog.setCancelable(false);
        try {
            if (!custom_dialog.isShowing()) {
                custom_dialog.show();
            }
        } catch (WindowManager.BadTokenException bte) {
            Log.i(_TAG, bte.toString());
        } catch (IllegalArgumentException iae) {
            Log.i(_TAG, iae.toString());
        } catch (NullPointerException npe) {
            Log.i(_TAG, npe.toString());
        }

        // cd refers to the object held by shareData, so credential changes made here are visible
        // through shareData as well.
        cd = shareData.cd_for_camList_item;

        // Without saved admin credentials both fields are cleared, so sendGetZwaveAllData finds an
        // empty account and asks for authentication.
        if (cd.save_admin == 0) {
            cd.save_account = "";
            cd.save_password = "";
        }

        initSearchLayout();

        initClickListener();

        // Observers are registered before the first request is sent, so its result events have a
        // handler.
        initObserverEvents();

        sendGetZwaveAllData();

        // Creates middleware, which the text watcher attached afterwards in initEditTextListener
        // relies on.
        initRecyclerView();

        initEditTextListener();
    }

    private void initEditTextListener() {
        binding.searchEditText.addTextChangedListener(textWatcher);
        binding.searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.zwave_room_selete_background));
        // Clearing the field also hides the keyboard.
        binding.searchEditText.setOnClearTouchListener(() -> dismissKeyBoard() );
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        middleware = new EventDataMiddleware(this, viewModel, cd.camId);

        binding.recyclerView.setAdapter(new EventHistoryItemListAdapter(middleware));
        binding.recyclerView.addOnScrollListener(onScrollListener);

        // Pull-to-refresh restarts from index 0. The refreshing state is cleared when parsing
        // finishes in the history-done observer.
        binding.swipeRefreshLayout.setOnRefreshListener(()->{
            viewModel.getHistoryEvent(cd, 0);
        });
    }

    // request z-wave data, or ask for credentials when none are saved
    private void sendGetZwaveAllData() {
        // Only the account is checked for emptiness; for the password, only null triggers the
        // prompt.
        if(cd.save_account == null || cd.save_password == null ||  cd.save_account.equals("")){

            createDialog(Authentication_dialog).show();
        }else {
            // Without z-wave support, history is requested directly. Otherwise device data is
            // fetched first, and its done observer then requests history at index 0.
            if (cd.support_zwave != 1)
                viewModel.getHistoryEvent(cd, 0);
            else
                viewModel.getFirstDevices(cd);
        }
    }

    private void initClickListener() {
        binding.searchBtn.setOnClickListener(v -> {
            // The first tap opens the bar and the next one closes it, so taps alternate.
            if (isShowSearchLayout.compareAndSet(false, true)) {
                showSearchLayout();
            } else if (isShowSearchLayout.compareAndSet(true, false)) {
                dismissSearchLayout();
            }
        });

        binding.backBtn.setOnClickListener(v -> {
            // Back and menu taps are ignored while a refresh is running.
            if (!binding.swipeRefreshLayout.isRefreshing()) {
                finish();
            }
        });

        binding.menuBtn.setOnClickListener(v->{
            if (!binding.swipeRefreshLayout.isRefreshing()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // CameraData is passed as a serializable extra. Request code 23 is matched again
                // in onActivityResult.
                bundle.putSerializable("CameraData", cd);
                intent.putExtras(bundle);

                intent.setClass(GatewayEventHistoryActivity.this, ZwaveLogMask.class);
                startActivityForResult(intent, 23);
            }

        });
    }

    private void initSearchLayout() {

        binding.searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.zwave_new_live_numbers));
        binding.searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // The search action only hides the keyboard, because filtering already happens as the
            // user types.
            if( actionId == EditorInfo.IME_ACTION_SEARCH){
                dismissKeyBoard();
                return true;
            }
            return  false;
        });
    }

    private void showSearchLayout() {
        // Animates the bar's change of visibility.
        TransitionManager.beginDelayedTransition(binding.searchBarLayout);
        binding.searchBarLayout.setVisibility(View.VISIBLE);
    }

    private void dismissSearchLayout() {
        TransitionManager.beginDelayedTransition(binding.searchBarLayout);
        binding.searchBarLayout.setVisibility(View.GONE);
    }

    private void showDateRangePopupWindow() {
        DateRangeSelecterPopupWindow.DataRangeCallback callback = new DateRangeSelecterPopupWindow.DataRangeCallback() {
            @Override
            public void onSelected(DateRangeData rangeData) {

            }

            @Override
            public void onCancel() {

            }
        };

        DateRangeSelecterPopupWindow window = new DateRangeSelecterPopupWindow(this, true, callback);
        window.setRootLayout(binding.relayout)
                .withGravity(Gravity.BOTTOM, 0, 0)
                .show();
    }

    private void initObserverEvents() {

        viewModel.getGetZwaveInfoDoneEvent().observe(this, v -> {
            // Once the z-wave info is loaded, history is fetched from index 0.
            viewModel.getHistoryEvent(cd, 0);
            Log.w("DevTest","get zwave parse done!!!");
        });

        viewModel.getGetZwaveInfoFailEvent().observe(this, errorData->{
            // The progress dialog is dismissed before any failure dialog appears.
            if(custom_dialog.isShowing()){
                custom_dialog.dismiss();
            }

            if(errorData.hasFailCode){
                String title = getResources().getText(R.string.warning).toString();
                String msg = FailCodeConverter.toString(getResources(), errorData.failReason);
                MessageDialog msgDialog = new MessageDialog(this, title, msg);
                msgDialog.setCallback(result -> {
                    // failReason values 12 through 17 clear the stored credentials and reopen the
                    // authentication dialog once the message is acknowledged. Other fail codes
                    // only show the message.
                    if ((errorData.failReason > 11) && (errorData.failReason < 18)) {
                        cd.save_account = "";
                        cd.save_password = "";

                        AlertCustomDialog dialog = createDialog(Authentication_dialog);
                        dialog.show();
                    }
                });
                msgDialog.show();
            }else {
                if (errorData.failReason == 3) {
                    // notify user there is no internet
                    showNotInternet();
                }else if (errorData.failReason == 5) {
                    showGetSettingFailDialog();
                }else if (errorData.failReason == 23) {
                    // NetworkManager reports connectivity through its callback. Each branch posts
                    // to the main looper so its dialog is shown from the main thread.
                    new NetworkManager(result -> {
                        if(result){
                            new Handler(getMainLooper()).post(()->{
                                // When connected, the failure is reported with
                                // GETTING_FAILED_DIALOG rather than as a lost internet connection.
                                AlertCustomDialog dialog = createDialog(GETTING_FAILED_DIALOG);
                                dialog.show();
                            });
                        }else {
                            new Handler(getMainLooper()).post(()->{
                                showNotInternet();
                            });
                        }
                    }).checkNetwork();

                }else if(errorData.failReason == 26){
                    // error password
                    showPasswordErrorDialog(R.string.usernameerror);
                }else {
                    showGetSettingFailDialog();
                }
            }

        });

        // Any error event from the z-wave request ends in the settings-failed dialog.
        viewModel.getGetZwaveInfoOnErrorEvent().observe(this, error->{
            showGetSettingFailDialog();
        });

        viewModel.getGetEventHistoryDoneEvent().observe(this, v->{
            if(custom_dialog.isShowing()){
                custom_dialog.dismiss();
            }

            // Credentials are written to storage only after history loads successfully and only
            // when save_admin is 1.
            if(1 == cd.save_admin){
                // save correct username and password
                Realm realm = Realm.getDefaultInstance();
                // Updates the CameraInfo row with the same camId inside a transaction; if no row
                // matches, nothing is saved. The Realm instance is closed right after.
                realm.executeTransaction(r->{
                    CameraInfo cameraInfo = r.where(CameraInfo.class).equalTo("camId",cd.camId).findFirst();
                    if(cameraInfo != null){
                        cameraInfo.setSave_account(cd.save_account);
                        cameraInfo.setSave_password(cd.save_password);
                    }
                });
                realm.close();
            }
            // Parsing reports completion through the callback. The post moves the refresh reset
            // and the adapter update onto the main thread.
            middleware.startParse(() -> {
                new Handler(Looper.getMainLooper()).post(() -> {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    if (binding.recyclerView.getAdapter() != null) {
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    Log.w("DevTest", "event history list:" + viewModel.getEventHistoryList().size());
                });
            });
        });
    }

    private void dismissKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Uses the search field's window token, so it works while that field is attached.
        imm.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);
    }

    private void showPasswordErrorDialog(int msgID){
        // Acknowledging the error reopens the authentication dialog. Errors while showing the
        // message are logged.
        MsgDialog msgDialog = new MsgDialog(GatewayEventHistoryActivity.this, R.string.error, msgID, false, R.string.ok, (dialogInterface, i) -> {
            AlertCustomDialog dialog = createDialog(Authentication_dialog);
            dialog.show();

        });
        try {
            msgDialog.Show();
        } catch (WindowManager.BadTokenException bte) {
            Log.i(_TAG, bte.toString());
        } catch (IllegalArgumentException iae) {
            Log.i(_TAG, iae.toString());
        } catch (NullPointerException npe) {
            Log.i(_TAG, npe.toString());
        }
    }

    private void showNotInternet() {
        // Non-cancelable. OK and the custom cancel listener both finish the activity, leaving no
        // way to stay on the screen.
        AlertCustomDialog dialog = new AlertCustomDialog(this)
                .setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, (dialog1, which) -> finish())
                .overrideCustomCancelListener(dialogInterface -> {
                    dialogInterface.dismiss();
                    finish();
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    private void showGetSettingFailDialog() {
        // The same exit-only dialog as showNotInternet, with the settings-failed message.
        AlertCustomDialog dialog = new AlertCustomDialog(this)
                .setMessage(R.string.get_settings_failed)
                .setPositiveButton(R.string.ok, (dialog1, which) -> finish())
                .overrideCustomCancelListener(dialogInterface -> {
                    dialogInterface.dismiss();
                    finish();
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }


    /**
     * Builds but does not show the dialog for the given id; callers call show themselves. Returns
     * null for ids without a case.
     */
    public AlertCustomDialog createDialog(int id) {
        switch(id) {

            case Time_Out:
                return new AlertCustomDialog(this)
                        .setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok,(dialog, which) -> {

                            finish();
                        })
                        .overrideCustomCancelListener(dialog -> {
                            dialog.dismiss();
                            finish();
                        })
                        .create();

            case Authentication_dialog:
                // Inflated on each call, so every prompt starts with empty fields.
                View v = LayoutInflater.from(this).inflate(R.layout.authentication_dialog, null);

                EditText username = v.findViewById(R.id.username_edit);
                EditText password = v.findViewById(R.id.password_edit);

                return new AlertCustomDialog(this)
                        .setTitle(R.string.authentication)
                        .setView(v).setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // Each field's bytes pass through AESUtils.encryptDecryptString, and
                            // the results are kept in Admin_data.
                            Admin_data[0] = AESUtils.encryptDecryptString(username.getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(password.getText().toString().getBytes());
                            if ((cd != null)) {
                                // If the processed account is null or empty, an error is shown
                                // whose button builds a fresh authentication dialog. Otherwise the
                                // credentials are stored on cd and loading restarts with
                                // getFirstDevices.
                                if (Admin_data[0]!= null && !Admin_data[0].equals("")) {
                                    cd.save_account = Admin_data[0];
                                    cd.save_password = Admin_data[1];
                                    viewModel.getFirstDevices(cd);
                                } else {
                                    MsgDialog msgDialog = new MsgDialog(this, R.string.error, R.string.authnotnull, false, R.string.ok, (dialogInterface, i) -> {
                                        createDialog(Authentication_dialog).show();
                                    });
                                    msgDialog.Show();
                                }

                            } else
                                Log.e(_TAG, "Error - CameraData is NULL");


                            // The keyboard is hidden on every button path, using the username
                            // field's token.
                            InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm2.hideSoftInputFromWindow(username.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm2.hideSoftInputFromWindow(username.getWindowToken(), 0);
                            // Declining to enter credentials dismisses the loading indicator and
                            // leaves the activity. Errors during dismissal are logged.
                            if(custom_dialog!= null) {
                                try {
                                    if(custom_dialog.isShowing())custom_dialog.dismiss();
                                } catch (IllegalArgumentException iae) {
                                    Log.i(_TAG, iae.toString());
                                } catch (NullPointerException npe) {
                                    Log.i(_TAG, npe.toString());
                                } catch (WindowManager.BadTokenException bte) {
                                    Log.i(_TAG, bte.toString());
                                }
                            }
                            finish();
                        })
                        .overrideCustomCancelListener(dialog -> {
                            // The custom cancel path does the same and also dismisses this dialog.
                            InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm2.hideSoftInputFromWindow(username.getWindowToken(), 0);
                            if(custom_dialog!= null) {
                                try {
                                    if(custom_dialog.isShowing())custom_dialog.dismiss();
                                } catch (IllegalArgumentException iae) {
                                    Log.i(_TAG, iae.toString());
                                } catch (NullPointerException npe) {
                                    Log.i(_TAG, npe.toString());
                                } catch (WindowManager.BadTokenException bte) {
                                    Log.i(_TAG, bte.toString());
                                }
                            }

                            dialog.dismiss();
                            finish();
                        })
                        .create();
            case GETTING_FAILED_DIALOG:
                String msg;
                // A camColor of 0 switches the title to the camera-offline message. Any other
                // value shows the settings-failed message.
                if (cd.camColor == 0) {
                    msg = getResources().getString(R.string.lvideo_camera_offline);
                }else{
                    msg = getResources().getString(R.string.get_settings_failed);
                }

                return new AlertCustomDialog(this)
                        .setTitle(msg)
                        .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                        .overrideCustomCancelListener(dialog -> {
                            dialog.dismiss();
                            finish();
                        })
                        .create();
            default:
                return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 23 is the mask screen started from the menu button.
        switch (requestCode){
            case 23:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra gives a mask of 0. The new mask is stored in the view model,
                    // and the list is parsed again and redrawn with it.
                    int maskValue = data.getIntExtra("maskValue", 0);
                    viewModel.updateEventMaskData(new ZwaveEventMaskData(maskValue));
                    viewModel.notifyMaskdataList();
                    middleware.startParse(() -> {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (binding.recyclerView.getAdapter() != null) {
                                binding.recyclerView.getAdapter().notifyDataSetChanged();
                            }

                            Log.w("DevTest", "event history list:" + viewModel.getEventHistoryList().size());
                        });
                    });

                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
