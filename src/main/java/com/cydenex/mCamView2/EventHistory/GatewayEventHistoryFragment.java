/*
 * Shows a searchable, paged list of gateway event history for the camera held in the
 * ZwaveShareData singleton. onCreateView sets up listeners, observers and the RecyclerView, then
 * after 350 ms either asks for credentials or starts loading. Z-Wave or doorbell models load
 * device data first, and that result triggers the first history request; other models request
 * history directly. When history arrives, EventDataMiddleware reparses it and the adapter
 * refreshes. Search text filters through the middleware, reaching the bottom loads further pages,
 * and the menu opens a mask fragment whose result reparses the list; most failure dialogs close
 * the fragment.
 */
package com.cydenex.mCamView2.EventHistory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.HDFragments.ZwaveLogMaskFragment;
import com.cydenex.mCamView2.NetworkManager;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.GatewayEventHistoryLayoutBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraUtils;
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

public class GatewayEventHistoryFragment extends SVFragment {
    private static final String _TAG = "EventHistoryFragment";

    /**
     * Ids handled by the createDialog switch. GET_EVENT_COUNT has the same value 0 as
     * Authentication_dialog but is a page index passed to getHistoryEvent, not a dialog id.
     */
    private static final int Authentication_dialog = 0;
    private static final int Time_Out = 1;
    private static final int GETTING_FAILED_DIALOG = 8;
    private static final int GET_EVENT_COUNT      = 0;


    private EventDataMiddleware middleware;

    private GatewayEventHistoryViewModel viewModel;
    private GatewayEventHistoryLayoutBinding binding;
    /**
     * Shared singleton; cd is read from its cd_for_camList_item in onCreateView, so this fragment
     * edits that same object's saved credentials.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();

    CameraData cd ;
    /**
     * Holds the two strings returned by AESUtils.encryptDecryptString in the authentication
     * dialog: index 0 for the account, index 1 for the password.
     */
    String[] Admin_data = new String[2];

    public static GatewayEventHistoryFragment newInstance(Bundle bundle) {
        GatewayEventHistoryFragment fragment = new GatewayEventHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onBackPressed() {
        // Calls finish before the base handling, the same exit the back button and the error
        // dialogs use.
        finish();
        super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens, even though the search field is in
        // the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        binding = GatewayEventHistoryLayoutBinding.inflate(inflater);
        // The view model is scoped to this fragment, so its LiveData events and event list live as
        // long as this fragment does.
        viewModel = new ViewModelProvider(this).get(GatewayEventHistoryViewModel.class);
        // Covers the first load; the history-done and fail observers dismiss it, and the
        // authentication dialog's cancel paths dismiss it too.
        showLoadingDialog();
        cd = shareData.cd_for_camList_item;

        // When save_admin is 0, the stored credentials are blanked, so sendGetZwaveAllData finds
        // an empty account and shows the authentication dialog.
        if(cd.save_admin==0){
            cd.save_account = "";
            cd.save_password = "";
        }

        initSearchLayout();
        initClickListener();
        initObserverEvents();
        initRecyclerView();
        initEditTextListener();
        new Handler().postDelayed(this::sendGetZwaveAllData,350);
        // A clickable root consumes touches on empty areas, so they are not passed to views under
        // this fragment's container.
        binding.getRoot().setClickable(true);

        return binding.getRoot();
    }

    private void initEditTextListener() {
        binding.searchEditText.addTextChangedListener(textWatcher);
        binding.searchEditText.setHintTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.zwave_room_selete_background));
        binding.searchEditText.setOnClearTouchListener(() -> dismissKeyBoard());
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Each keystroke hands the whole current text to the middleware filter and then
            // redraws the full list. Clearing the field passes an empty string.
            middleware.setFiliterString(charSequence.toString());
            if(binding.recyclerView.getAdapter()!=null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void initRecyclerView() {
        //Setup RecyclerView
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reads its rows through this middleware, which holds the view model and the
        // camera id. The text watcher and the observers also use it, so it must exist before they
        // run.
        middleware = new EventDataMiddleware(getActivity(), viewModel,cd.camId);
        binding.recyclerView.setAdapter(new EventHistoryItemListAdapter(middleware));
        binding.recyclerView.addOnScrollListener(onScrollListener);
        // Pull-to-refresh reloads page 0. The spinner is stopped only in the history-done
        // observer, and the back and menu buttons stay blocked until then.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            viewModel.getHistoryEvent(cd,GET_EVENT_COUNT);
        });
    }

    private void sendGetZwaveAllData() {
        // A null account or password, or an empty account, leads to the authentication prompt
        // after 500 ms. An empty but non-null password is accepted.
        if (cd.save_account == null || cd.save_password == null || cd.save_account.equals("") ) {
            binding.recyclerView.postDelayed(() -> {
                createDialog(Authentication_dialog).show();
            } ,500);
        } else {
            // Z-Wave or doorbell models first fetch device data. The resulting done event then
            // requests history page 0, so both paths end at the same request.
            if(cd.support_zwave == 1 || CameraUtils.isSupportDoorBell(cd.model_id) ) {
                viewModel.getFirstDevices(cd);
            }else{
                viewModel.getHistoryEvent(cd,GET_EVENT_COUNT);
            }
        }
    }

    private void initClickListener() {
        binding.searchBtn.setOnClickListener(view -> {
            // compareAndSet toggles the state: the first tap shows the search bar, the next hides
            // it, and so on.
            if (isShowSearchLayout.compareAndSet(false, true)) {
                showSearchLayout();
            } else if (isShowSearchLayout.compareAndSet(true, false)) {
                dismissSearchLayout();
            }
        });
        binding.backBtn.setOnClickListener(view -> {
            if(!binding.swipeRefreshLayout.isRefreshing()) {
                finish();
            }
        });
        binding.menuBtn.setOnClickListener(view -> {
            if(!binding.swipeRefreshLayout.isRefreshing()) {
                Bundle bundles = new Bundle();
                bundles.putSerializable("CameraData", cd);
                ZwaveLogMaskFragment maskFragment = new ZwaveLogMaskFragment();
                // Request code 23 is the one onActivityResult checks for the mask result.
                startFragmentForResult(R.id.rightFrameLayout, ZwaveLogMaskFragment.newInstance(bundles), 23);
            }
        });
    }

    private AtomicBoolean isShowSearchLayout = new AtomicBoolean(false);

    private void initSearchLayout() {
        binding.searchEditText.setHintTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.zwave_new_live_numbers));
        binding.searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's search key only hides the
            // keyboard, because filtering already happens on every text change.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                dismissKeyBoard();
                return true;
            }
            return false;
        });
    }

    private void showSearchLayout() {
        // Animates the visibility change inside the search bar layout.
        TransitionManager.beginDelayedTransition(binding.searchBarLayout);
        binding.searchBarLayout.setVisibility(View.VISIBLE);
    }
    private void dismissSearchLayout() {
        TransitionManager.beginDelayedTransition(binding.searchBarLayout);
        binding.searchBarLayout.setVisibility(View.GONE);

    }

    //Load More Listener
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Runs on every scroll-state change. The next page loads only when no loading dialog
            // is shown, the list cannot scroll further down, and the current page is below 7. For
            // example, at page 6 it requests 7, and at page 7 nothing more is requested.
            final int target_page = viewModel.getCurrentPosition();
            if (!isLoadingDialogShowing() && !recyclerView.canScrollVertically(1) && target_page < 7) {
                showLoadingDialog();
                viewModel.getHistoryEvent(cd,target_page + 1);
            }
        }
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void initObserverEvents() {
        // Device data has been parsed, so history loading starts from page 0.
        viewModel.getGetZwaveInfoDoneEvent().observe(this, o -> {
            viewModel.getHistoryEvent(cd,GET_EVENT_COUNT);
            Log.w("HistoryTest", "get zwave parse done!!!");
        });

        viewModel.getGetZwaveInfoFailEvent().observe(this, errorData -> {
            dismissLoadingDialog();
           // With a fail code, the converted reason is shown first. After that dialog, reasons 13
           // to 17 clear the credentials and reopen the authentication prompt; any other reason
           // closes the fragment.
           if(errorData.hasFailCode) {
                String des = getResources().getText(R.string.warning).toString();
                String reason = FailCodeConverter.toString(getResources(), errorData.failReason);
               new MessageDialog(getActivity(), des, reason).setCallback(result -> {
                   if (errorData.failReason > 11 && errorData.failReason < 18) {
                       cd.save_account = "";
                       cd.save_password = "";
                       createDialog(Authentication_dialog).show();
                   } else {
                       finish();
                   }
               }).show();
           }else {
               // Without a fail code, the raw reason picks the dialog: 3 no internet, 5 settings
               // failed, 23 a network check, 26 a username error, and anything else settings
               // failed.
               int reason = errorData.failReason;

               if (reason == 3) {
                   showNotInternet();
               } else if(reason == 5){
                   showGetSettingFailDialog();
               }else if(reason == 23){
                   // The connectivity result is posted to the main looper, so the dialogs are
                   // shown on the UI thread whatever thread the callback runs on. If connected,
                   // the camera-offline or settings-failed dialog is shown; otherwise the
                   // no-internet dialog.
                   NetworkManager networkManager = new NetworkManager(isConnected -> {
                       if (isConnected) {
                           new Handler(Looper.getMainLooper()).post(() -> {
                               createDialog(GETTING_FAILED_DIALOG).show();
                           });
                       } else {
                           new Handler(Looper.getMainLooper()).post(() -> {
                               showNotInternet();
                           });
                       }
                   });
                   networkManager.checkNetwork();
               }else if(reason == 26){
                   showPasswordErrorDialog(R.string.usernameerror);
               } else {
                   showGetSettingFailDialog();
               }
           }

        });

        // Any error event ends in the settings-failed dialog, whose buttons close the fragment.
        viewModel.getGetZwaveInfoOnErrorEvent().observe(this, o -> {
            showGetSettingFailDialog();
        });

        viewModel.getGetEventHistoryDoneEvent().observe(this, HashMap -> {
            dismissLoadingDialog();
            // startParse takes a completion callback. The list is redrawn only after parsing
            // reports done.
            middleware.startParse(() -> {
                // Only when save_admin is 1 are the credentials that just worked written to the
                // stored CameraInfo row with the same camId. If no row matches, nothing is saved.
                if(1==cd.save_admin){
                    // This Realm instance is opened and closed within the callback, and the write
                    // is done in a transaction.
                    Realm realm_one = Realm.getDefaultInstance();
                    realm_one.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
                            if (info != null) {
                                info.setSave_account(cd.save_account);
                                info.setSave_password(cd.save_password);
                            }
                        }
                    });
                    realm_one.close();
                }

                // UI changes are posted to the main looper because the callback's thread is not
                // fixed here.
                new Handler(Looper.getMainLooper()).post(() -> {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    if(binding.recyclerView.getAdapter()!=null) {
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    Log.w("HistoryTest","event history list:"+viewModel.getEventHistoryList().size());
                });
            });
        });
    }

    private void dismissKeyBoard() {
        InputMethodManager imz = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imz.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);
    }

    /**
     * The OK button reopens the authentication dialog. Errors thrown while showing, such as a
     * window token that is gone, are logged and not rethrown.
     */
    private void showPasswordErrorDialog(int Message) {
        MsgDialog usernameerror = new MsgDialog(getActivity(), R.string.error, Message, false, R.string.ok, (dialogInterface, i) -> {
            createDialog(Authentication_dialog).show();
        });
        try {
            usernameerror.Show();
        } catch (WindowManager.BadTokenException e) {
            Log.i(_TAG, e.toString());
        } catch (IllegalArgumentException e1) {
            Log.i(_TAG, e1.toString());
        } catch (NullPointerException e2) {
            Log.i(_TAG, e2.toString());
        }
    }


    private void showNotInternet() {
        // Both OK and cancel close the fragment, and the dialog cannot be dismissed by tapping
        // outside.
        new AlertCustomDialog(getActivity())
                .setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    finish();
                })
                .overrideCustomCancelListener((dialog -> {
                    dialog.dismiss();
                    finish();
                }))
                .setCancelable(false)
                .create().show();
    }

    private void showGetSettingFailDialog() {
        new AlertCustomDialog(getActivity())
                .setMessage(R.string.get_settings_failed)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .overrideCustomCancelListener((dialog -> {
                    dialog.dismiss();
                    finish();
                }))
                .setCancelable(false)
                .create().show();
    }

    /**
     * Builds a dialog without showing it and returns null for an unknown id. Callers call show()
     * on the result directly, so only the three ids are valid.
     */
    public AlertCustomDialog createDialog(int id) {
        AlertCustomDialog dialog = null;
        switch (id) {
            case Authentication_dialog:
                LayoutInflater inflater = LayoutInflater.from(getActivity() );
                View v = inflater.inflate(R.layout.authentication_dialog, null);
                EditText username_edit =  v.findViewById(R.id.username_edit);
                EditText password_edit =  v.findViewById(R.id.password_edit);
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(v)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {

                            // Both fields go through encryptDecryptString. Only the account result
                            // is checked for emptiness below, so an empty password still proceeds.
                            Admin_data[0] = AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());

                            if (cd != null) {
                                if (Admin_data[0] != null && !Admin_data[0].equals("")) {
                                    cd.save_account = Admin_data[0];
                                    cd.save_password = Admin_data[1];

                                    // This path always requests device data first, unlike
                                    // sendGetZwaveAllData, which sends non-Z-Wave, non-doorbell
                                    // models straight to history.
                                    showLoadingDialog();
                                    viewModel.getFirstDevices(cd);

                                } else {
                                    // An empty account shows an error, and its OK builds and shows
                                    // a new authentication dialog.
                                    MsgDialog msg = new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok, (dialog11, which1) -> {
                                        createDialog(Authentication_dialog).show();
                                    });
                                    msg.Show();
                                }
                            } else {
                                Log.e(_TAG, "Error - CameraData is NULL");
                            }
                            // Hides the keyboard, using the username field's window token, whether
                            // or not the input was accepted.
                            Context context_imm = getActivity();
                            InputMethodManager imz = (InputMethodManager) context_imm.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imz.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog2, which) -> {
                            Context context_imm = getActivity();
                            InputMethodManager imz = (InputMethodManager) context_imm.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imz.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            // Cancelling also dismisses the loading dialog shown in onCreateView
                            // before leaving.
                            dismissLoadingDialog();
                            finish();
                        })
                        .overrideCustomCancelListener((dialo -> {
                            Context context_imm = getActivity();
                            InputMethodManager imz = (InputMethodManager) context_imm.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imz.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            dismissLoadingDialog();
                            dialo.dismiss();
                            finish();
                        }))
                        .create();
                break;
            case Time_Out:
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            finish();
                        })
                        .overrideCustomCancelListener((dialo -> {
                            dialo.dismiss();
                            finish();
                        }))
                        .create();
                break;
            case GETTING_FAILED_DIALOG:

                String message;

                // A camColor of 0 picks the camera-offline text; any other value uses the
                // settings-failed text.
                if (cd.camColor == 0 ) {
                    message = getResources().getString(R.string.lvideo_camera_offline);
                } else {
                    message = getResources().getString(R.string.get_settings_failed);
                }
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(message)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            finish();
                        })
                        .overrideCustomCancelListener((dialo -> {
                            dialo.dismiss();
                            finish();
                        }))
                        .create();
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request 23 with RESULT_OK. A missing maskValue extra gives mask 0.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            int mask = data.getIntExtra("maskValue", 0);
            // The new mask is stored and announced before reparsing, so the redraw reflects it.
            // The refresh spinner is not touched here.
            viewModel.updateEventMaskData(new ZwaveEventMaskData(mask));
            viewModel.notifyMaskdataList();
            middleware.startParse(() -> {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if(binding.recyclerView.getAdapter()!=null) {
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    Log.w("HistoryTest","event history list:"+viewModel.getEventHistoryList().size());
                });
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
