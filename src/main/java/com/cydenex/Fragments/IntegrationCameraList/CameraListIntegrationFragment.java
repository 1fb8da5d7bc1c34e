/*
 * Shows the integrated camera list, where single cameras and camera groups share one
 * drag-reorderable RecyclerView, and turns events from the activity-scoped
 * NewCameraListPageViewModel into list refreshes and dialogs. onCreateView inflates the binding,
 * then wires the list observers, the swipe refresh and the group dialogs, each observer tied to
 * the view lifecycle. The dialogs collect delete confirmations, camera credentials, group names
 * and camera selections, and hand them to the view model, which owns the data. The add-to-group
 * and remove-from-group dialogs share one list of checked positions, filled by a single checkbox
 * listener. Refresh events reach notifyList through a one-second guard kept by returnNotify and
 * mHandler, and notifyList falls back to full refreshes through notifyMainList.
 */
package com.cydenex.Fragments.IntegrationCameraList;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CameraListFragmentLayoutBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LinearLayoutManagerWrapper;
import com.cydenex.utility.MsgDialog;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraIntegrationInfo;

import io.realm.RealmList;

import java.util.ArrayList;

public class CameraListIntegrationFragment extends Fragment {

    final private String TAG = "CamListIntegrationFrag";
    NewCameraListPageViewModel viewModel;

    CameraListFragmentLayoutBinding binding;
    /**
     * Created in initCameraList with the no-argument constructor, so it posts to the looper of the
     * thread running onCreateView; it carries only the delayed reset of returnNotify, which
     * resetNotifyEvent can cancel.
     */
    private Handler mHandler;
    /**
     * True for one second after notifyList runs; while it is set, further refresh events skip
     * notifyList but still stop the swipe spinner.
     */
    boolean returnNotify;

    /**
     * Shared by the add-to-group and remove-from-group dialogs. Each dialog clears it when it opens,
     * on OK and on Cancel, so indices from one list never carry over into the other.
     */
    private ArrayList<Integer> selectedCameraIndex = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taken from the activity's ViewModelProvider, so the instance outlives this fragment's
        // view and is the same one the adapter below receives.
        viewModel = new ViewModelProvider(getActivity()).get(NewCameraListPageViewModel.class);
        // The binding is assigned before the init calls because each of them reads it;
        // initCameraList also creates mHandler before any of its observers can fire.
        binding = DataBindingUtil.inflate(inflater, R.layout.camera_list_fragment_layout, container, false);
        initCameraList();
        initSwipeRefreshLayout();
        initGroupList();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initCameraList() {
        mHandler = new Handler();
        final RecyclerView recyclerView = binding.recyclerView;

        ((DefaultItemAnimator)binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations off and a zero change duration, the notifyItemChanged calls in
        // notifyList rebind rows in place instead of cross-fading them.
        recyclerView.getItemAnimator().setChangeDuration(0);

        final RecyclerViewDragDropManager recyclerViewDragDropManager = new RecyclerViewDragDropManager();
        //initiateOnMove - Sets the draggable item view move upon drag. Otherwise, it will be done by only drop.
        recyclerViewDragDropManager.setInitiateOnMove(false);
        //initiateOnLongPress - If this is set to false, drag operation is not started even when a view is long pressed. You can start it by using startDrag method instead.
        recyclerViewDragDropManager.setInitiateOnLongPress(true);

        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        // The adapter installed is the drag manager's wrapper, so notifyList goes through this
        // wrapper when it reads item counts and view types and sends notifications.
        recyclerView.setAdapter(recyclerViewDragDropManager.createWrappedAdapter(new CameraListIntegrationDragAdapter(viewModel)));
        recyclerViewDragDropManager.attachRecyclerView(recyclerView);

        // Guards notifyList to one run per second: with events at 0 s, 0.4 s and 1.2 s, the first
        // runs and sets returnNotify, the second is skipped, the flag clears at 1.0 s, and the
        // third runs again.
        viewModel.getRefreshCameraListEvent().observe(getViewLifecycleOwner(), (r) -> {
            if (!returnNotify) {
                returnNotify = true;
                notifyList();
                mHandler.postDelayed(() -> returnNotify = false, 1000);
            }
            // Runs for every event, skipped or not, so the spinner started by a swipe stops once
            // the view model answers.
            binding.swipeRefreshLayout.setRefreshing(false);
        });

        viewModel.getDeleteIntegrationEvent().observe(getViewLifecycleOwner(), (info) -> {
            deleteIntegrationDialog(info);
        });


        // The credential dialog opens only when the camera lacks a saved account or password; a
        // camera with both stored ignores the event.
        viewModel.getShowAdminDialogEvent().observe(getViewLifecycleOwner(), cam -> {
            if (cam.getSave_account() == null || cam.getSave_password() == null) {
                adminDialog(cam);
            }
        });

        // Records the camera ID the view model last set push for, then cancels and sets the resend
        // in that order.
        viewModel.getShowPushErrorEvent().observe(getViewLifecycleOwner(), (r) -> {
            AppUtils.saveResendPNS(getActivity(), viewModel.getCurrentSetPushCamID());
            AppUtils.cancelResendPNS(getActivity());
            AppUtils.setResendPNS(getActivity());
        });

        viewModel.getPushToastEvent().observe(getViewLifecycleOwner(), booltoast -> {
            // The toast appears only while the fragment is visible; the log line runs either way.
            if (isVisible()) {
                Toast.makeText(getActivity(), (booltoast ? getString(R.string.alarm_notification_enabled) : getString(R.string.alarm_notification_disabled)), Toast.LENGTH_SHORT).show();
            }
            Log.d(TAG, "getPushToastEvent bool " + booltoast);
        });

        // Drops the pending one-second reset and clears returnNotify at once, so the next refresh
        // event runs notifyList without waiting.
        viewModel.resetNotifyEvent.observe(getViewLifecycleOwner(), (r) -> {
            mHandler.removeCallbacksAndMessages(null);
            returnNotify = false;
        });
    }

    private void initSwipeRefreshLayout() {
        // A swipe only asks the view model to refresh; the spinner stops when the refresh-list
        // event reaches the observer in initCameraList.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> viewModel.swipeToRefreshCameraList());
    }

    private void deleteIntegrationDialog(CameraIntegrationInfo info) {

        // The title is the camera name and ID joined by " / " for a single camera, and the group
        // name for any other type.
        String name ="";
        if (info.getType() == CameraInterationType.CAMERA) {
            name = info.getCameraInfo().getName() + " / " + info.getCameraInfo().getCamId();
        } else {
            name = info.getCameraGroupInfo().getName();
        }

        AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
        dialog.setMessage(R.string.delcam_are_you_sure_you_want_to_delete_qm)
                .setCancelable(false)
                .setTitle(name)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    // Local cleanup runs before deleteIntegrationInfoFromRealm, so info is still
                    // read before its record is deleted; the negative button does nothing.
                    deleteLocalPlaybackFiles(info);

                    if (info.getType() == CameraInterationType.CAMERA) {
                        AppUtils.removeCameraSkipFwVer(binding.getRoot().getContext(), info.getCameraInfo().getCamId());
                    }

                    viewModel.deleteIntegrationInfoFromRealm(info);
                })
                .setNegativeButton(R.string.no, null)
                .create().show();
    }

    private void deleteLocalPlaybackFiles(CameraIntegrationInfo info) {
        // Only a single camera with a non-null CameraInfo has files and view configs removed here;
        // for a group nothing is deleted.
        if (info.getType() == CameraInterationType.CAMERA) {
            CameraInfo cameraInfo = info.getCameraInfo();
            if (cameraInfo != null) {
                // The DB helper is opened before the delete and closed in both callbacks, whether
                // or not files were found.
                LocalPlaybackGetter.getInstance().initDbHelper(getActivity());
                LocalPlaybackGetter.getInstance().deleteLocalPlaybackFileByCamId(cameraInfo.getCamId(), new LocalPlaybackGetter.Callback() {
                    @Override
                    public void loadSuccess() {
                        Log.d(TAG, "deleteLocalPlaybackFiles loadSuccess called...");
                        LocalPlaybackGetter.getInstance().closeDbHelper();
                    }

                    @Override
                    public void noFile() {
                        LocalPlaybackGetter.getInstance().closeDbHelper();
                    }
                });

                // Runs as soon as deleteLocalPlaybackFileByCamId returns, without waiting for
                // either callback.
                AppUtils.removeCameraViewConfigs(cameraInfo.getCamId());
            }
        }
    }

    private void adminDialog(CameraInfo cam) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.authentication_dialog, null);
        TextView name = dialogView.findViewById(R.id.caminfo_tv);
        name.setText(cam.getName() + "(" + cam.getCamId() + ")");
        final EditText userEdit = dialogView.findViewById(R.id.username_edit);
        final EditText pwdEdit = dialogView.findViewById(R.id.password_edit);

        new AlertCustomDialog(getActivity())
                .setTitle(R.string.authentication)
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    // Both fields pass through AESUtils.encryptDecryptString, so the check below
                    // and the view model see the transformed strings, not the typed text.
                    final String[] acc = new String[2];
                    acc[0] = AESUtils.encryptDecryptString(userEdit.getText().toString().getBytes());
                    acc[1] = AESUtils.encryptDecryptString(pwdEdit.getText().toString().getBytes());

                    // Only the account value is checked; the password goes on unchecked. On
                    // failure the error dialog's OK forces the keyboard up and reopens this dialog
                    // for the same camera.
                    if (acc[0].equals("") || acc[0] == null) {
                        MsgDialog md = new MsgDialog(getActivity()
                                , R.string.error
                                , R.string.authnotnull
                                , false
                                , R.string.ok
                                , (d1, which1) -> {
                            InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm2.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                            adminDialog(cam);
                        });

                        // Exceptions from showing the error dialog are caught and ignored, so the
                        // handler still goes on to hide the keyboard.
                        try {
                            md.Show();
                        } catch (WindowManager.BadTokenException | IllegalArgumentException | NullPointerException e) {
                        }

                    } else {
                        viewModel.updateCameraAdminPW(cam.getCamId(), acc[0], acc[1]);
                    }
                    // Hides the keyboard after both branches of OK, as the Cancel handler does.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(userEdit.getWindowToken(), 0);
                })
                .setNegativeButton(R.string.cancel, (d, which) -> {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(userEdit.getWindowToken(), 0);
                })
                .create().show();
    }

    private void initGroupList() {
        // Rename and remove open without checks, and the remove dialog handles a null list itself;
        // the add dialog opens only when the group's camera list is non-null.
        viewModel.getRenameGroupEvent().observe(getViewLifecycleOwner(), (info) -> showRenameGroupDialog(info));
        viewModel.getSelectCameraToGroupEvent().observe(getViewLifecycleOwner(), (info) -> {
            if (info.getCameraInfos() != null) {
                selectCameraToGroupDialog(info);
            }
        });
        viewModel.getRemoveCameraFromGroupEvent().observe(getViewLifecycleOwner(), (info) -> removeCameraToGroupDialog(info));
    }

    private void showRenameGroupDialog(final CameraGroupInfo info) {

        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_group_create, null);
        final EditText mEditText = dialogView.findViewById(R.id.groupName);
        mEditText.setText(info.getName());

        // The OK and Cancel handlers given here are empty; OK is replaced after show() so that the
        // dialog closes only on valid input.
        final AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.rename_node)
                .setMessage(R.string.please_name_the_group)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                })
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                })
                .create();

        dialog.show();

        // This listener dismisses the dialog itself, so an empty name leaves the dialog open with
        // a hint and keeps the typed text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            String newGroupName = mEditText.getText().toString();
            // Checks run in order: empty, same as an existing group name, over 24 characters. A
            // unique 25-character name passes the first two and fails the third; both later errors
            // dismiss this dialog, and their OK reopens a fresh one filled from info, so the typed
            // text is lost.
            if (newGroupName.isEmpty()) {
                mEditText.setHint(R.string.video_password_cant_empty);
                return;
            } else if (viewModel.checkGroupNameSame(newGroupName)) {
                dialog.dismiss();
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.group_name_can_not_be_the_same)
                        .setPositiveButton(R.string.ok, (dialog12, which) -> {
                            showRenameGroupDialog(info);
                        })
                        .create().show();

                return;
            } else if (newGroupName.length() > 24){
                dialog.dismiss();
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.group_name_exceeds_max_length)
                        .setPositiveButton(R.string.ok, (dialog13, which) -> {
                            showRenameGroupDialog(info);
                        })
                        .create().show();
                return;
            } else {
                // Only a name that passed all three checks reaches here; the full refresh below
                // then redraws the renamed group.
                viewModel.setGroupName(info, mEditText.getText().toString());
            }

            notifyMainList();
            dialog.dismiss();
        });
    }

    private void selectCameraToGroupDialog(final CameraGroupInfo info) {
        // Cameras the view model offers for integration; an empty list shows the empty message and
        // no selection dialog.
        RealmList<CameraInfo> availableCamList = viewModel.getIntegrationAvailableCameraList();

        if (availableCamList.size() == 0) {
            showCameraEmptyMsg();
            return;
        }

        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        CheckBox[] group = new CheckBox[availableCamList.size()];
        final LinearLayout layout = dialogView.findViewById(R.id.scroll_layout);
        ViewGroup.LayoutParams LP = dialogView.findViewById(R.id.scrollView1).getLayoutParams();
        LP.width = LinearLayout.LayoutParams.MATCH_PARENT;
        LP.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogView.findViewById(R.id.scrollView1).setLayoutParams(LP);
        // Cleared before the checkboxes are built, since each box adds its position to this shared
        // list as it is checked.
        selectedCameraIndex.clear();
        for (int i = 0; i < availableCamList.size(); i++) {
            group[i] = new CheckBox(getActivity());
            // The checkbox ID is the camera's position in availableCamList, so selectedCameraIndex
            // holds positions: checking the third camera, then the first, gives [2, 0], in check
            // order, not sorted.
            group[i].setId(i);
            group[i].setOnCheckedChangeListener(selectCameraListener);
            group[i].setText(availableCamList.get(i).getName());
            layout.addView(group[i]);
        }

        final AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.select_camera)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                })
                .setNegativeButton(R.string.cancel, (dialog12, which) -> {
                    selectedCameraIndex.clear();
                })
                .create();

        dialog.show();

        // Replaces the empty OK handler after show(); the view model is called only when at least
        // one box is checked, and the list is cleared on every OK.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {

            if (selectedCameraIndex.size() != 0) {
                viewModel.setSelectedCameraToGroupAndIntegration(info, selectedCameraIndex);
            }
            dialog.dismiss();
            selectedCameraIndex.clear();
        });
    }

    private void removeCameraToGroupDialog(final CameraGroupInfo info) {
        // Positions chosen here index the group's own camera list, not the available list the add
        // dialog uses.
        RealmList<CameraInfo> groupCamera = info.getCameraInfos();

        // A null or empty group shows the empty message instead of an empty dialog.
        if (groupCamera == null || groupCamera.size() == 0) {
            showCameraEmptyMsg();
            return;
        }

        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        CheckBox[] group = new CheckBox[groupCamera.size()];
        final LinearLayout layout = dialogView.findViewById(R.id.scroll_layout);
        ViewGroup.LayoutParams LP = dialogView.findViewById(R.id.scrollView1).getLayoutParams();
        LP.width = LinearLayout.LayoutParams.MATCH_PARENT;
        LP.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogView.findViewById(R.id.scrollView1).setLayoutParams(LP);
        selectedCameraIndex.clear();
        for (int i = 0; i < groupCamera.size(); i++) {
            group[i] = new CheckBox(getActivity());
            group[i].setId(i);
            group[i].setOnCheckedChangeListener(selectCameraListener);
            group[i].setText(groupCamera.get(i).getName());
            // Text is set black only in this dialog; the add dialog keeps the default text color.
            group[i].setTextColor(Color.BLACK);
            layout.addView(group[i]);
        }

        AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.camera_group_menu_remove_camera)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                })
                .setNegativeButton(R.string.cancel, (dialog12, which) -> selectedCameraIndex.clear())
                .create();

        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {

            // As in the add dialog, the view model is called only with a non-empty selection, and
            // the list is cleared whether or not it was called.
            if (selectedCameraIndex.size() != 0) {
                viewModel.removeSelectedCameraFromGroupAndIntegration(info, selectedCameraIndex);
            }
            selectedCameraIndex.clear();
            dialog.dismiss();
        });
    }

    /**
     * Checking adds the box ID; unchecking removes the first entry equal to it. get(i) is unboxed
     * to int for the comparison, and remove(i) takes an int position, so it drops the entry at i,
     * not the value i: with [2, 0] and box 0 unchecked, the match is at i = 1 and the list becomes
     * [2].
     */
    private CompoundButton.OnCheckedChangeListener selectCameraListener = (buttonView, isChecked) -> {
        Log.i("JordanDebug", "id: " + buttonView.getId() + ", boolean = " + isChecked);

        if (isChecked) {
            selectedCameraIndex.add(buttonView.getId());
        } else {
            for (int i = 0 ; i < selectedCameraIndex.size() ; i++) {
                if (selectedCameraIndex.get(i) == buttonView.getId()) {
                    selectedCameraIndex.remove(i);
                    break;
                }
            }
        }

    };

    private void showCameraEmptyMsg() {
        // Used by both camera-selection dialogs when there is nothing to list; OK only closes it.
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.error)
                .setMessage(R.string.camera_list_is_empty)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                }).create().show();
    }

    private void notifyList() {
        // An empty adapter gets one full refresh, and the loop below then does nothing.
        if (binding.recyclerView.getAdapter().getItemCount() == 0) {
            notifyMainList();
        }
        Log.e("notifyList", "getItemCount = " + binding.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < binding.recyclerView.getAdapter().getItemCount(); i++) {
            // View types are compared with the CAMERA ordinal: a camera row gets a single
            // notifyItemChanged, and every other row is handled as a group.
            if (binding.recyclerView.getAdapter().getItemViewType(i) == (CameraInterationType.CAMERA).ordinal()) {
                binding.recyclerView.getAdapter().notifyItemChanged(i);
            } else {
                // Each group row triggers a full refresh of the outer list before its own check,
                // so a list with three groups refreshes fully three times.
                notifyMainList();
                //若是小List開啟則用單次整理
                // Found by layout position, which the full refresh above leaves in place (an
                // adapter-position lookup answers null until the next layout).
                View child = binding.recyclerView.getLayoutManager().findViewByPosition(i);
                // If the group's row is laid out and its inner RecyclerView is visible, that inner
                // list is refreshed and the row notified; a hidden or absent inner list is
                // notified only when this row is the sole item.
                if (child != null &&
                        child.findViewById(R.id.recyclerView) != null &&
                        child.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE) {
                    if (child.findViewById(R.id.recyclerView) instanceof RecyclerView) {
                        ((RecyclerView) child.findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
                        binding.recyclerView.getAdapter().notifyItemChanged(i);
                    } else {
                        binding.recyclerView.getAdapter().notifyItemChanged(i);
                    }
                } else if (binding.recyclerView.getAdapter().getItemCount() == 1) {
                    binding.recyclerView.getAdapter().notifyItemChanged(i);
                }
            }
        }
    }

    //full refresh list
    private void notifyMainList() {
        Log.e(TAG, "notifyMainList 全整理 - recyclerView.getAdapter().notifyDataSetChanged()");
        // Rebinds every row of the outer list at once, without item animations, unlike the per-row
        // notifyItemChanged calls in notifyList.
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }


    private void pushErrorDialog() {
        AlertCustomDialog noti = new AlertCustomDialog(getActivity());
        noti.setTitle(R.string.lvideo_camera_offline)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                })
                .create().show();
    }
}
