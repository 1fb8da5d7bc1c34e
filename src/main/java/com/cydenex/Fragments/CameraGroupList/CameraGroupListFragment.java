/*
 * Shows the camera groups in a list whose rows can be reordered by long-press drag, and opens
 * dialogs when the view model reports that a group should be renamed, given cameras or stripped of
 * cameras. The add and remove dialogs build one checkbox per candidate camera, with each checkbox
 * id set to the camera's position in the dialog's list. A shared listener collects checked ids
 * into selectedCameraIndex, capped at four, and OK passes those positions to the view model.
 * onCreateView must run first, because it creates the binding and the view model that every other
 * method uses.
 */
package com.cydenex.Fragments.CameraGroupList;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.Fragments.CameraGroupList.GroupList.CameraGroupDragAdapter;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CameraListFragmentLayoutBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.StringUtils;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;

import java.util.ArrayList;

public class CameraGroupListFragment extends SVFragment {

    private static final String TAG = CameraGroupListFragment.class.getCanonicalName();
    /**
     * Holds checkbox ids, which are positions in the list shown by whichever add or remove dialog
     * is open. Both dialogs share it and clear it when they open and when they close.
     */
    private ArrayList<Integer> selectedCameraIndex = new ArrayList();
    CameraListFragmentLayoutBinding binding;
    /**
     * Obtained through the activity's ViewModelProvider, so any other fragment of the same
     * activity that asks for this class gets the same instance and its events.
     */
    NewCameraListPageViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before initGroupList, which passes it to the adapter and subscribes to its
        // events.
        viewModel = new ViewModelProvider(getActivity()).get(NewCameraListPageViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.camera_list_fragment_layout, container, false);
        setupCustomTextFont(binding.relayout);

        // Turns off the pull gesture and hides the spinner, so the swipe layout never starts a
        // refresh here.
        initSwipeRefresh();
        initGroupList();

        Log.i(TAG, "onCreateView: init");
        return binding.getRoot();
    }

    private void initSwipeRefresh() {
        binding.swipeRefreshLayout.setEnabled(false);
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    private void initGroupList() {
        // Animates the next layout change inside relayout instead of snapping to it.
        TransitionManager.beginDelayedTransition(binding.relayout);
        RecyclerView rv = binding.recyclerView;
        RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // Drags start only on a long press, never on a plain touch-and-move, so ordinary scrolling
        // is unaffected.
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);

        CameraGroupDragAdapter adapter = new CameraGroupDragAdapter(viewModel);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list holds the drag manager's wrapper around the adapter, so
        // binding.recyclerView.getAdapter() in notifyMainList returns that wrapper.
        rv.setAdapter(mRecyclerViewDragDropManager.createWrappedAdapter(adapter));
        // Lets the adapter ask the fragment to scroll the outer list to a given row.
        adapter.setOnScrollListener(position -> {
            rv.scrollToPosition(position);
        });
        // Hooks the manager into the list's touch handling so long-press drags can begin.
        mRecyclerViewDragDropManager.attachRecyclerView(rv);

        // Each observer is tied to the view lifecycle, so it stops receiving events once the view
        // is destroyed.
        viewModel.getRefreshCameraGroupEvent().observe(getViewLifecycleOwner(), aBoolean -> notifyList());
        viewModel.getRenameGroupEvent().observe(getViewLifecycleOwner(), this::showRenameGroupDialog);
        viewModel.getSelectCameraToGroupEvent().observe(getViewLifecycleOwner(), cameraGroupInfo -> {
            // With 3 cameras the selection dialog opens; with 4 or more, or with a null camera
            // list, the maximum-reached message appears instead.
            if (cameraGroupInfo.getCameraInfos() != null && cameraGroupInfo.getCameraInfos().size() < 4) {
                selectCameraToGroupDialog(cameraGroupInfo);
            } else {
                showMaxgroupMsg();
            }
        });
        viewModel.getRemoveCameraFromGroupEvent().observe(getViewLifecycleOwner(), cameraGroupInfo -> {
            removeCameraToGroupDialog(cameraGroupInfo);
        });
        viewModel.getRefreshMainGroupEvent().observe(getViewLifecycleOwner(), aBoolean -> notifyMainList());
    }

    private void showRenameGroupDialog(CameraGroupInfo cameraGroupInfo) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_group_create, null);
        EditText editText = view.findViewById(R.id.groupName);
        editText.setText(cameraGroupInfo.getName());
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.rename_node)
                .setMessage(R.string.please_name_the_group)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                })
                .create();

        dialog.show();
        // The OK handler is replaced after show() so tapping OK no longer closes the dialog on its
        // own; each branch below decides whether to dismiss.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view12 -> {
            String editTextStr = editText.getText().toString();
            // Empty input keeps the dialog open and only swaps the hint.
            if (editTextStr.isEmpty()) {
                editText.setHint(R.string.video_password_cant_empty);
            } else if (viewModel.checkGroupNameSame(editTextStr)) {
                dialog.dismiss();
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.group_name_can_not_be_the_same)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            showRenameGroupDialog(cameraGroupInfo);
                        })
                        .create().show();
            } else if (StringUtils.encodeNamebyGSSc(editTextStr).length > 31) {
                dialog.dismiss();
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.group_name_exceeds_max_length)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            showRenameGroupDialog(cameraGroupInfo);
                        })
                        .create().show();
            } else {
                // Saves the name and redraws the outer list so the new title shows at once.
                viewModel.setGroupName(cameraGroupInfo, editText.getText().toString());
                notifyMainList();
                dialog.dismiss();
            }
        });
    }

    private void selectCameraToGroupDialog(CameraGroupInfo cameraGroupInfo) {
        // Cleared first because the remove dialog uses the same list.
        selectedCameraIndex.clear();
        // Checkbox ids index into this list, so the positions handed to setSelectedCameraToGroup
        // refer to it, not to the group's own cameras.
        RealmList<CameraInfo> availableCameraList = viewModel.getAvailableCameraList(cameraGroupInfo);

        if (availableCameraList.size() == 0) {
            showCameraEmptyMsg();
            return;
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout layout = view.findViewById(R.id.scroll_layout);
        ViewGroup.LayoutParams layout_param = view.findViewById(R.id.scrollView1).getLayoutParams();
        // Stretches the scroll view to full width and lets its height follow the checkboxes.
        layout_param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layout_param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.findViewById(R.id.scrollView1).setLayoutParams(layout_param);

        CheckBox cb[] = new CheckBox[availableCameraList.size()];
        for (int i = 0; i < availableCameraList.size(); i++) {
            cb[i] = new CheckBox(getActivity());
            // The id doubles as the camera's position in availableCameraList, which is what the
            // listener records.
            cb[i].setId(i);
            cb[i].setOnCheckedChangeListener(selectCameraListener);

            cb[i].setText(availableCameraList.get(i).getName());

            layout.addView(cb[i]);
        }
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.select_camera)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> { })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    selectedCameraIndex.clear();
                })
                .create();

        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view1 -> {
            // The listener only caps the selection at four; this check adds the cameras already in
            // the group. Example: 2 in the group plus 3 checked gives 5 > 4, so the error is
            // shown, the selection is dropped, and its OK reopens the dialog with nothing checked.
            if (cameraGroupInfo.getCameraInfos().size() + selectedCameraIndex.size() > 4) {
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.over_the_maximum_in_group)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            selectCameraToGroupDialog(cameraGroupInfo);
                        })
                        .create().show();
                dialog.dismiss();
                selectedCameraIndex.clear();
            } else {
                // With nothing checked, OK just closes the dialog.
                if (selectedCameraIndex.size() != 0) {
                    viewModel.setSelectedCameraToGroup(cameraGroupInfo, selectedCameraIndex);
                }
                dialog.dismiss();
                selectedCameraIndex.clear();
            }
        });
    }

    private void removeCameraToGroupDialog(CameraGroupInfo cameraGroupInfo) {
        selectedCameraIndex.clear();
        // Checkbox ids here are positions in the group's own camera list, and
        // removeSelectedCameraFromGroup receives those positions.
        RealmList<CameraInfo> cameraInfos = cameraGroupInfo.getCameraInfos();
        if(cameraInfos == null || cameraInfos.size() == 0) {
            showCameraEmptyMsg();
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout layout = view.findViewById(R.id.scroll_layout);
        ViewGroup.LayoutParams layout_param = view.findViewById(R.id.scrollView1).getLayoutParams();
        layout_param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layout_param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.findViewById(R.id.scrollView1).setLayoutParams(layout_param);

        CheckBox cb[] = new CheckBox[cameraInfos.size()];
        for (int i = 0; i < cameraInfos.size(); i++) {
            cb[i] = new CheckBox(getActivity());
            cb[i].setId(i);
            cb[i].setOnCheckedChangeListener(selectCameraListener);

            cb[i].setText(cameraInfos.get(i).getName());
            // Unlike the add dialog, these labels are forced to black.
            cb[i].setTextColor(Color.BLACK);
            layout.addView(cb[i]);
        }
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.camera_group_menu_remove_camera)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> { })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    selectedCameraIndex.clear();
                })
                .create();

        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view1 -> {
            // An empty selection closes the dialog without touching the group.
            if (selectedCameraIndex.size() != 0) {
                viewModel.removeSelectedCameraFromGroup(cameraGroupInfo, selectedCameraIndex);
            }
            selectedCameraIndex.clear();
            dialog.dismiss();
        });
    }

    /**
     * Unchecking a box removes its id; checking adds it unless four ids are already held. In that
     * case setChecked(false) runs this listener again with isChecked false, the loop finds no
     * matching id, and the list stays unchanged.
     */
    private CompoundButton.OnCheckedChangeListener selectCameraListener = (buttonView, isChecked) -> {
        Log.i("DevDebug", "id: " + buttonView.getId() + ", boolean = " + isChecked);
        if (isChecked) {
            if (selectedCameraIndex.size() >= 4) {
                Toast.makeText(getActivity(), R.string.over_the_maximum_in_group, Toast.LENGTH_SHORT).show();
                buttonView.setChecked(false);
            } else {
                selectedCameraIndex.add(buttonView.getId());
            }
        } else {
            // Removes only the first matching id; remove(i) with an int argument removes by
            // position, not by value.
            for (int i = 0; i < selectedCameraIndex.size(); i++) {
                if (selectedCameraIndex.get(i) == buttonView.getId()) {
                    selectedCameraIndex.remove(i);
                    break;
                }
            }
        }
    };

    /**
     * Shown when a dialog would have no cameras to list.
     */
    private void showCameraEmptyMsg() {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.error)
                .setMessage(R.string.camera_list_is_empty)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> { })
                .create().show();
    }

    /**
     * Covers only the outer rows that are currently laid out as children, and notifies each row's
     * nested list with id recyclerView.
     */
    private void notifyList() {
        for (int id = 0; id < binding.recyclerView.getChildCount(); id++) {
            try {
                if(binding.recyclerView.getChildAt(id).findViewById(R.id.recyclerView) instanceof RecyclerView) {
                    ((RecyclerView) binding.recyclerView.getChildAt(id).findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
                }
            } catch (NullPointerException e) {
                // A row whose nested list has no adapter is logged and skipped, and the loop
                // continues with the next row.
                e.printStackTrace();
            }
        }
    }

    private void notifyMainList() {
        // Rebinds every outer row through the wrapped adapter.
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void showMaxgroupMsg() {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.over_the_maximum_in_group)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> { })
                .create().show();
    }
}
