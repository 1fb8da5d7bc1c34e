/*
 * A fragment that shows the camera list and turns view-model events into UI. onCreateView gets an
 * activity-scoped NewCameraListPageViewModel, inflates the layout and sets up a RecyclerView with
 * drag-and-drop and swipe-to-refresh. Events from the view model refresh the rows, open the delete
 * and credential dialogs, reschedule push resends and show toasts. Dialog results go back to the
 * view model through deleteCameraInfoFromRealm and updateCameraAdminPW. Observers use the view
 * lifecycle owner, so they are removed along with the view.
 */
package com.cydenex.Fragments.CameraList;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.AlertDialogiOSLike;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CameraListFragmentLayoutBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LinearLayoutManagerWrapper;
import com.cydenex.utility.MsgDialog;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

public class CameraListFragment extends SVFragment {
    private final String TAG = "CameraListFragment";
    NewCameraListPageViewModel viewModel;
    CameraListFragmentLayoutBinding binding;

    public CameraListFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Activity scope makes the rows and this fragment share one view model instance. It must
        // exist before initCameraList builds the adapter and observers.
        viewModel = new ViewModelProvider(getActivity()).get(NewCameraListPageViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.camera_list_fragment_layout, container, false);
        setupCustomTextFont(binding.relayout);
        initCameraList();
        initSwipeRefreshLayout();
        return binding.getRoot();

    }

    @Override
    public void onResume() {
        Log.e(TAG, "CameraListFragment onResume");
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initCameraList() {
        RecyclerView recyclerView = binding.recyclerView;
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0);
        RecyclerViewDragDropManager recyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // Dragging to reorder starts only on long press, not on a plain move.
        recyclerViewDragDropManager.setInitiateOnMove(false);
        recyclerViewDragDropManager.setInitiateOnLongPress(true);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        recyclerView.setAdapter(recyclerViewDragDropManager.createWrappedAdapter(new CameraListDragAdapter(viewModel)));
        recyclerViewDragDropManager.attachRecyclerView(recyclerView);

        // Each refresh event redraws every row and stops the spinner that a swipe started.
        viewModel.getRefreshCameraListEvent().observe(getViewLifecycleOwner(), (event) -> {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
            binding.swipeRefreshLayout.setRefreshing(false);
        });
        viewModel.getDeleteCameraEvent().observe(getViewLifecycleOwner(), (cameraInfo) -> deleteCameraDialog(cameraInfo));
        viewModel.getShowAdminDialogEvent().observe(getViewLifecycleOwner(), (cameraInfo) -> {
            // The credential dialog opens only when the saved account or the saved password is
            // null.
            if (cameraInfo.getSave_account() == null || cameraInfo.getSave_password() == null) {
                adminDialog(cameraInfo);
            }
        });
        viewModel.getShowPushErrorEvent().observe(getViewLifecycleOwner(), (event) -> {
            // Each push error saves the current push camera id, cancels the pending resend and
            // schedules a new one, in that order.
            AppUtils.saveResendPNS(getActivity(), viewModel.getCurrentSetPushCamID());
            AppUtils.cancelResendPNS(getActivity());
            AppUtils.setResendPNS(getActivity());
        });

        viewModel.getPushToastEvent().observe(getViewLifecycleOwner(), (status) -> {
            // The toast shows only while the fragment is visible; true shows the enabled text,
            // false the disabled text.
            if (isVisible()) {
                Toast.makeText(getActivity(), status ? getString(R.string.alarm_notification_enabled) : getString(R.string.alarm_notification_disabled), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void initSwipeRefreshLayout() {
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            viewModel.swipeToRefreshCameraList();
        });
    }

    private void deleteCameraDialog(CameraInfo cameraInfo) {
        AlertDialog.Builder builder = new AlertDialogiOSLike(getActivity());
        builder.setMessage(R.string.delcam_are_you_sure_you_want_to_delete_qm);//set message
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            // Confirming removes any stored pre-upgrade status, deletes local playback files and
            // view configs, and then the camera record.
            if (AppUtils.getBeforeFwUpgradeCameraStatus(binding.recyclerView.getContext(), cameraInfo.getCamId()) != null) {
                AppUtils.removeBeforeFwUpgradeCameraStatus(binding.recyclerView.getContext(), cameraInfo.getCamId());
            }
            // The DB helper is opened before the delete, and both callback outcomes close it.
            LocalPlaybackGetter.getInstance().initDbHelper(getActivity());
            LocalPlaybackGetter.getInstance().deleteLocalPlaybackFileByCamId(cameraInfo.getCamId(), new LocalPlaybackGetter.Callback() {
                @Override
                public void loadSuccess() {
                    Log.d(TAG, "deleteCameraDialog deleteLocalPlaybackFiles loadSuccess called...");
                    LocalPlaybackGetter.getInstance().closeDbHelper();
                }

                @Override
                public void noFile() {
                    LocalPlaybackGetter.getInstance().closeDbHelper();
                }
            });
            AppUtils.removeCameraViewConfigs(cameraInfo.getCamId());
            // The record is deleted without waiting for the playback-file callback.
            viewModel.deleteCameraInfoFromRealm(cameraInfo.getCamId());
        });
        builder.setNegativeButton(R.string.no, null);
        //create dialog
        AlertDialog alert = builder.create();

        //show dialog
        alert.setTitle(cameraInfo.getName() + " / " + cameraInfo.getCamId());

        alert.show();
    }

    private void adminDialog(CameraInfo cameraInfo) {
        // An array lets the button lambda write the two values.
        final String[] str = new String[2];
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View view = factory.inflate(R.layout.authentication_dialog, null);

        TextView caminfo_tv = (TextView) view.findViewById(R.id.caminfo_tv);
        caminfo_tv.setText(cameraInfo.getName() + "(" + cameraInfo.getCamId() + ")");

        final EditText username_edit = (EditText) view.findViewById(R.id.username_edit);
        final EditText pw_edit = (EditText) view.findViewById(R.id.password_edit);

        AlertDialog dialog = new AlertDialogiOSLike(getActivity()).setTitle(R.string.authentication)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.ok,
                        (dialog1, whichButton1) -> {
                            // Both fields go through AESUtils.encryptDecryptString before the
                            // check and before they are stored.
                            str[0] = AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
                            str[1] = AESUtils.encryptDecryptString(pw_edit.getText().toString().getBytes());
                            // An empty username shows an error dialog. Its OK forces the keyboard
                            // open and calls adminDialog again for the same camera, so the user
                            // can retry.
                            if (str[0].equals("") || str[0] == null) {
                                MsgDialog msg = new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok,
                                        (dialog11, id) -> {
                                            InputMethodManager showKeyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            showKeyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                                            adminDialog(cameraInfo);
                                        });
                                try {
                                    msg.Show();
                                } catch (WindowManager.BadTokenException | IllegalArgumentException | NullPointerException bte) {
                                    // Do nothing.
                                }
                            } else {
                                // Non-empty input goes to the view model with the camera id.
                                viewModel.updateCameraAdminPW(cameraInfo.getCamId(), str[0], str[1]);
                            }
                            // The keyboard is hidden after both branches.
                            InputMethodManager hideKeyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            hideKeyboard.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                        }).setNegativeButton(R.string.cancel,
                        (dialog12, id) -> {
                            InputMethodManager hideKeyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            hideKeyboard.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                        }).create();

        dialog.show();
    }

    /**
     * A non-cancelable offline dialog whose OK button only dismisses it.
     */
    private void pushErrorDialog() {
        AlertDialog alert = new AlertDialogiOSLike(getActivity()).setTitle(R.string.lvideo_camera_offline)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                }).create();
        alert.show();
    }
}
