/*
 * Shows the current camera's hotkeys in a drag-and-drop list and runs the add, rename, colour-edit
 * and delete dialogs for them. The fragment and HouseModeWithHotkeyViewModel talk both ways.
 * Dialogs and buttons call view-model methods. The view model answers through LiveData events and
 * status fields, whose observers redraw the adapter and switch between the empty layout and the
 * list. When the camera supports the hotkey sequencer, onResume opens a camera connection and
 * registers for Z-Wave update callbacks, and onStop reverses both. A result from the detail page
 * reloads the hotkey data, and tearing down the view posts a refresh event on the default
 * EventBus.
 */
package com.cydenex.mCamView2.EasyHomes;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quavonor.gridviewpager.GridItem;
import com.quavonor.gridviewpager.GridItemClickListener;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.EasyHomes.HotkeyUtils.HokeyIconGridItem;
import com.cydenex.mCamView2.EasyHomes.HotkeyUtils.HotkeyItemWithHeaderListAdapter;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.EasyhomesMomentsListLayoutBinding;
import com.cydenex.mCamView2.databinding.HotkeyInitDialogBinding;
import com.cydenex.mCamView2.hotkey.HotkeyMainPageFragment;
import com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.PreLoadLayoutManager;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MomentsListFragment extends SVFragment implements ZwaveDeviceUpdateListener.UpdateListener {

    private static final String _TAG = "MomentsListActivity";
    /**
     * Request code for the detail page. onActivityResult matches it to reload hotkeys after that
     * page returns.
     */
    private static final int HOTKEY_DETAIL = 188;
    /**
     * Byte limit for a name, not a character limit. The check is `MAX_HOTKEY_LEN <= bytes`, so a
     * name is accepted only at 23 bytes or fewer.
     */
    private final int MAX_HOTKEY_LEN = 24;
    private EasyhomesMomentsListLayoutBinding binding;
    private HouseModeWithHotkeyViewModel viewModel;
    /**
     * Read once in onCreateView and then reused. The sequencer checks in onResume, onStop and the
     * action observer all test this same snapshot's function bits, so the register and unregister
     * decisions agree.
     */
    private CameraData cd;

    public static MomentsListFragment newInstance(Bundle bundle) {
        MomentsListFragment fragment = new MomentsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is created before cd is read, and initHotkeyData starts the load.
        // Observers are attached after that load has been requested.
        binding = EasyhomesMomentsListLayoutBinding.inflate(inflater, container, false);

        viewModel = new ViewModelProvider(this).get(HouseModeWithHotkeyViewModel.class);
        cd = viewModel.getCurrentCameraDataFromRealm();
        viewModel.initHotkeyData();
        initClickListeners();
        checkUserAuth();
        initObservers();
        // A clickable root consumes taps on its empty areas, so they do not reach views lying
        // beneath this fragment.
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    private void initClickListeners() {
        // Sets RESULT_OK before finishing, so the caller always sees OK when the user leaves
        // through the back button.
        binding.backBtn.setOnClickListener(view -> {
            setResult(FragmentActivity.RESULT_OK);
            finish();
        });
    }

    // Only users allowed to manage hotkeys get the add actions
    private void checkUserAuth() {
        // Without the management right, neither the empty-state layout nor the add button gets a
        // listener, so tapping them does nothing.
        if (viewModel.checkSupportManagementAndCanSet()) {
            binding.emptyAddLayout.setOnClickListener(view -> {
                showAddHotkeyDialog();
            });

            binding.addHotkeyBtn.setOnClickListener(view -> {
                // This does not open a dialog directly. It goes through the view model, whose add
                // event returns to the observer below, which checks the 60-item cap before showing
                // the dialog.
                viewModel.addHotKeyItem();
            });
        }
    }

    private void initObservers() {
        // The event's value is ignored, so the list is rebuilt for true or false alike. The
        // rebuild runs 300 ms after the signal and is followed by the empty-state check.
        viewModel.getHotkeyFinish.observe(this, isFinish -> {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initRecyclerView();
                    checkHasNullHotkey();
                }
            }, 300);
        });

        viewModel.getActionHotkeyEvent().observe(this, hotkeyInfo -> {
            // Only sequencer-capable cameras look at bit 0 of added_function. For example, 3 & 1 =
            // 1 gives "Stop Hotkey", while 2 & 1 = 0 gives "Do Hotkey". Other cameras always show
            // "Do Hotkey" and get no list refresh.
            if (CameraUtils.isSupportHotkeySequencer(cd.function_bits)) {

                if ((hotkeyInfo.getAdded_function() & 0x1) == 1) {
                    Toast.makeText(getActivity(), "Stop Hotkey: " + hotkeyInfo.getHotkeyName(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Do Hotkey: " + hotkeyInfo.getHotkeyName(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Do Hotkey: " + hotkeyInfo.getHotkeyName(), Toast.LENGTH_SHORT).show();
            }
            if (CameraUtils.isSupportHotkeySequencer(cd.function_bits)) {
                notifyOnDataSetChange();
            }
        });

        viewModel.getAddHotkeyEvent().observe(this, hotkey -> {
            // The cap counts hotkeys and scenes together. With 59 the add dialog opens; at 60 or
            // more only the limit alert appears. In both cases the empty-state check runs
            // afterwards.
            if (viewModel.getTotalHotkeyAndSceneNum() < 60) {
                showAddHotkeyDialog();
            } else {
                AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.exceeded_the_maximum_number_of_scene_hotkey)
                        .setPositiveButton(R.string.ok, (d, which) -> {
                        })
                        .create();
                dialog.show();
            }
            checkHasNullHotkey();
        });

        viewModel.getEditHotkeyEvent().observe(this, hotkeyInfo -> {

            showHotkeyEditDialog(hotkeyInfo);
        });

        viewModel.getEditHotkeyDetailEvent().observe(this, info -> {
            goHotkeyDetailPage(info);

        });

        viewModel.getDeleteHotkeyEvent().observe(this, info -> {
            showHotkeyDeleteDialog(info);

        });

        viewModel.getRenameHotkeyEvent().observe(this, info -> {
            showRenameHotkeyDialog(info);
        });


        // SUCCESS shows nothing. Each failure state gets its own message, and any other
        // non-success value shows no dialog. The list and the empty state are refreshed in every
        // case.
        viewModel.addHotkeyStatus.observe(this, addstate -> {
            if (addstate != HouseModeWithHotkeyViewModel.ADDSTATE.SUCCESS) {
                if (addstate == HouseModeWithHotkeyViewModel.ADDSTATE.SAMEHOTKEY) {
                    showHotkeyAddFailedDialog(getResources().getString(R.string.hotkeynamecannotbethesame));
                } else if(addstate == HouseModeWithHotkeyViewModel.ADDSTATE.SAMESCENE){
                    showHotkeyAddFailedDialog(getResources().getString(R.string.scenenamecannotbethesame));
                } else if (addstate == HouseModeWithHotkeyViewModel.ADDSTATE.FAIL) {
                    showHotkeyAddFailedDialog(getResources().getString(R.string.add_hotkey_failed));
                }
            }
            notifyOnDataSetChange();
            checkHasNullHotkey();
        });

        viewModel.deleteHotkeyStatus.observe(this, deleteState -> {
            // Only SUCCESS refreshes the adapter and only FAIL shows a toast. The empty-state
            // check runs whatever the state.
            if (deleteState == HouseModeWithHotkeyViewModel.STATE.SUCCESS) {
                notifyOnDataSetChange();
            } else if (deleteState == HouseModeWithHotkeyViewModel.STATE.FAIL) {
                Toast.makeText(getActivity(), "Delete hotkey fail", Toast.LENGTH_SHORT).show();
            }
            checkHasNullHotkey();
        });

        viewModel.editHotkeyFinish.observe(this, isFinish -> {
            notifyOnDataSetChange();
        });
    }

    /**
     * Reuses the add-dialog layout with an edit title and the subtitle hidden. It is prefilled
     * with the current name, and the stored background colour is matched against icon ordinals.
     */
    private void showRenameHotkeyDialog(HotkeyInfo info) {


        @NonNull View roomView = LayoutInflater.from(getActivity()).inflate(R.layout.hotkey_init_dialog, null);
        HotkeyInitDialogBinding dialogBinding = DataBindingUtil.bind(roomView);

        dialogBinding.hotkeyDialogTitle.setText(getResources().getString(R.string.edit_hotkey));
        dialogBinding.hotkeyDialogSubtitle.setVisibility(View.INVISIBLE);

        dialogBinding.hotkeyNameEditText.setText(info.getHotkeyName());
        dialogBinding.hotkeyNameEditText.addTextChangedListener(new EditTextLimitWatcher(getActivity(), dialogBinding.hotkeyNameEditText));


        //ICON
        int[] editcurrentIcon = {info.getBackgroundColor()};
        // editcurrentIcon is a one-element array so the click lambda can change it while the
        // variable stays effectively final. The list holds 12 icons in a fixed order, and their
        // ordinals are what get saved.
        ArrayList<GridItem> functionItemLists = new ArrayList<>();
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_01, HokeyIconGridItem.IconType.icon_01).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_02, HokeyIconGridItem.IconType.icon_02).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_03, HokeyIconGridItem.IconType.icon_03).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_04, HokeyIconGridItem.IconType.icon_04).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_05, HokeyIconGridItem.IconType.icon_05).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_06, HokeyIconGridItem.IconType.icon_06).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_07, HokeyIconGridItem.IconType.icon_07).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_08, HokeyIconGridItem.IconType.icon_08).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_09, HokeyIconGridItem.IconType.icon_09).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_10, HokeyIconGridItem.IconType.icon_10).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_11, HokeyIconGridItem.IconType.icon_11).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_12, HokeyIconGridItem.IconType.icon_12).setSelectedImgResource(R.drawable.scene_checked_img));


        for (GridItem it : functionItemLists) {
            HokeyIconGridItem itm = (HokeyIconGridItem) it;
            // The rename dialog treats the stored background colour as an icon ordinal. If no
            // icon's ordinal matches it, nothing is preselected and the stored value is kept.
            if (itm.getGridType().ordinal() == info.getBackgroundColor()) {
                it.setSelected(true);
                editcurrentIcon[0] = itm.getGridType().ordinal();
            }
        }

        // Four columns by three rows give 12 cells, matching the 12 icons. The click position is
        // used directly as the list index and the page argument is ignored.
        dialogBinding.mGridViewPager
                .setPageColumns(4)
                .setPageRows(3)
                .setSelectedColorId(R.color.confio_green)
                .setGridItemClickListener(new GridItemClickListener() {
                    @Override
                    public void onClick(int page, int position, String key) {
                        HokeyIconGridItem clicked_item = (HokeyIconGridItem) functionItemLists.get(position);
                        // Clears every item before marking the clicked one, so at most one icon is
                        // selected. The whole pager is then redrawn so the old check mark
                        // disappears.
                        for (GridItem it : functionItemLists) {
                            it.setSelected(false);
                        }

                        clicked_item.setSelected(true);
                        editcurrentIcon[0] = clicked_item.getGridType().ordinal();
                        dialogBinding.mGridViewPager.notifyAllPageAdapter();
                    }
                })
                .initWithData(functionItemLists);

        AlertCustomDialog hotkeyRenameDialog = new AlertCustomDialog(getActivity())
                .setView(roomView)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), (d, which) -> {
                })
                .setNegativeButton(getResources().getString(R.string.cancel), (d, which) -> {
                })
                .create();
        hotkeyRenameDialog.show();
        // The positive listener is replaced after show(), since the button is looked up on the
        // shown dialog. This handler dismisses only when the name passes every check, so an empty,
        // too-long or duplicate name leaves the dialog open.
        hotkeyRenameDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {

            // An empty field only gets a hint message. Because the text is empty, the hint is what
            // the user sees.
            if (dialogBinding.hotkeyNameEditText.getText().toString().isEmpty()) {
                dialogBinding.hotkeyNameEditText.setHint(getResources().getString(R.string.video_password_cant_empty));
            } else {
                String hotkeyname = dialogBinding.hotkeyNameEditText.getText().toString();
                // Length is measured in bytes of the platform default charset, which is UTF-8 on
                // Android. "abc" is 3 bytes and passes, while eight three-byte characters make 24
                // bytes and are rejected.
                if (MAX_HOTKEY_LEN <= hotkeyname.getBytes().length) {
                    showHotkeyAddFailedDialog(getResources().getString(R.string.hotkey_name_exceeds_max_length));
                } else if(!viewModel.checkSceneHotkeyNameForEdit(info.getHotkeyName(),hotkeyname)){
                    // The chosen icon ordinal goes into the same third argument that the colour
                    // edit dialog fills with a picker colour.
                    viewModel.editHotkey(info.getHotkeyID(), hotkeyname, editcurrentIcon[0]);
                    notifyOnDataSetChange();
                    hotkeyRenameDialog.dismiss();
                }

            }
        });

    }

    private void checkHasNullHotkey() {
        // Runs only for users who may manage hotkeys. For others, the visibility of the empty
        // layout, add button and list is never changed here.
        if (viewModel.checkSupportManagementAndCanSet()) {

            // With at least one hotkey, the list and add button are shown. With none, only the
            // empty-state layout is shown, whose tap opens the add dialog.
            if (viewModel.getTotalHotkey().size() > 0) {
                binding.emptyAddLayout.setVisibility(View.GONE);
                binding.addHotkeyBtn.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            } else {
                binding.emptyAddLayout.setVisibility(View.VISIBLE);
                binding.addHotkeyBtn.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void initRecyclerView() {
        // A new drag manager and adapter are built on each call, and the previous adapter on the
        // RecyclerView is replaced.
        RecyclerViewDragDropManager dragDropManager = new RecyclerViewDragDropManager();

        // Dragging starts only on long press, not on a plain move, so normal taps and scrolls
        // still reach the items.
        dragDropManager.setInitiateOnMove(false);
        dragDropManager.setInitiateOnLongPress(true);
        dragDropManager.setDragStartItemAnimationDuration(150);
        dragDropManager.setDraggingItemAlpha(0.8f);
        dragDropManager.setDraggingItemScale(1.1f);

        PreLoadLayoutManager layoutManager = new PreLoadLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);

        HotkeyItemWithHeaderListAdapter hotkeyItemWithHeaderListAdapter = new HotkeyItemWithHeaderListAdapter(viewModel);
        // The RecyclerView holds the wrapped adapter, not the original one. notifyOnDataSetChange
        // reaches the list through this wrapper.
        RecyclerView.Adapter wrappedAdapter = dragDropManager.createWrappedAdapter(hotkeyItemWithHeaderListAdapter);

        binding.recyclerView.setAdapter(wrappedAdapter);
        // The manager is attached after the wrapped adapter is set on the same RecyclerView.
        dragDropManager.attachRecyclerView(binding.recyclerView);
    }

    private void goHotkeyDetailPage(HotkeyInfo hotkeyInfo) {
        // The deselect call runs before the new selection by ID. The source flag is set before the
        // page opens, which then has the selected hotkey available through the view model.
        viewModel.deSelectHotkeyInfo();
        viewModel.selectHotkeyInfo(hotkeyInfo.getHotkeyID());
        viewModel.setSceneThenPageSouse2Hotkey(true);
        Bundle param = new Bundle();
        // Opens the detail page in the right-hand frame with an empty Bundle. Its result comes
        // back through onActivityResult under HOTKEY_DETAIL.
        startFragmentForResult(R.id.rightFrameLayout, HotkeyMainPageFragment.newInstance(param), HOTKEY_DETAIL);
    }

    private void notifyOnDataSetChange() {
        // Before the first delayed initRecyclerView the adapter is null, so early status events
        // skip the redraw instead of failing.
        if (binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void showHotkeyDeleteDialog(HotkeyInfo hotkeyInfo) {
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.warning))
                .setMessage(getResources().getString(R.string.do_you_want_delete_hotkey) + hotkeyInfo.getHotkeyName() + " ?")
                .setPositiveButton(R.string.yes, (d, which) -> {
                    // Only the request is sent here. The list refresh happens when
                    // deleteHotkeyStatus reports SUCCESS.
                    viewModel.deleteHotKeyItem(hotkeyInfo.getHotkeyID());
                })
                .setNegativeButton(R.string.no, null)
                .create();
        dialog.show();
    }

    private void showAddHotkeyDialog() {
        @NonNull
        View roomView = LayoutInflater.from(getActivity()).inflate(R.layout.hotkey_init_dialog, null);
        HotkeyInitDialogBinding dialogBinding = DataBindingUtil.bind(roomView);

        dialogBinding.hotkeyNameEditText.addTextChangedListener(new EditTextLimitWatcher(getActivity(), dialogBinding.hotkeyNameEditText));

        // Starts at 12 and is sent unchanged if the user saves without tapping an icon. No icon is
        // preselected in this dialog.
        int[] currentIcon = {12};
        ArrayList<GridItem> functionItemLists = new ArrayList<>();
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_01, HokeyIconGridItem.IconType.icon_01).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_02, HokeyIconGridItem.IconType.icon_02).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_03, HokeyIconGridItem.IconType.icon_03).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_04, HokeyIconGridItem.IconType.icon_04).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_05, HokeyIconGridItem.IconType.icon_05).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_06, HokeyIconGridItem.IconType.icon_06).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_07, HokeyIconGridItem.IconType.icon_07).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_08, HokeyIconGridItem.IconType.icon_08).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_09, HokeyIconGridItem.IconType.icon_09).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_10, HokeyIconGridItem.IconType.icon_10).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_11, HokeyIconGridItem.IconType.icon_11).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_12, HokeyIconGridItem.IconType.icon_12).setSelectedImgResource(R.drawable.scene_checked_img));

        dialogBinding.mGridViewPager
                .setPageColumns(4)
                .setPageRows(3)
                .setSelectedColorId(R.color.confio_green)
                .setGridItemClickListener(new GridItemClickListener() {
                    @Override
                    public void onClick(int page, int position, String key) {
                        // Same single-selection rule as the rename dialog: clear all items, select
                        // the clicked one, record its ordinal, redraw the pager.
                        HokeyIconGridItem clicked_item = (HokeyIconGridItem) functionItemLists.get(position);
                        for (GridItem it : functionItemLists) {
                            it.setSelected(false);
                        }

                        clicked_item.setSelected(true);
                        currentIcon[0] = clicked_item.getGridType().ordinal();
                        dialogBinding.mGridViewPager.notifyAllPageAdapter();
                    }
                })
                .initWithData(functionItemLists);

        AlertCustomDialog hotkeyInitDialog = new AlertCustomDialog(getActivity())
                .setView(roomView)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.admin_login_save), (d, which) -> {
                })
                .setNegativeButton(getResources().getString(R.string.cancel), (d, which) -> {
                })
                .create();
        hotkeyInitDialog.show();
        // As in the rename dialog, the dialog closes only after the name is non-empty, under the
        // byte limit and accepted by checkSceneHotkeyName.
        hotkeyInitDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {

            if (dialogBinding.hotkeyNameEditText.getText().toString().isEmpty()) {
                dialogBinding.hotkeyNameEditText.setHint(getResources().getString(R.string.video_password_cant_empty));
            } else {
                String hotkeyname = dialogBinding.hotkeyNameEditText.getText().toString();
                if (MAX_HOTKEY_LEN <= hotkeyname.getBytes().length) {
                    showHotkeyAddFailedDialog(getResources().getString(R.string.hotkey_name_exceeds_max_length));
                } else if(!viewModel.checkSceneHotkeyName(hotkeyname)){
                    // The outcome of createHotkey arrives later through addHotkeyStatus, whose
                    // observer shows any failure message and updates the empty state.
                    viewModel.createHotkey(hotkeyname, currentIcon[0]);
                    notifyOnDataSetChange();
                    hotkeyInitDialog.dismiss();
                }

            }
        });
    }

    private void showHotkeyAddFailedDialog(String failReason) {
        // Shared by the add failure statuses and by all three dialogs' length checks. The title is
        // always the add-failed text, while the message carries the specific reason.
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.add_hotkey_failed))
                .setMessage(failReason)
                .setPositiveButton(getResources().getString(R.string.ok), (d, which) -> {


                }).create();
        dialog.show();
    }

    /**
     * Edits the name and background colour. Unlike the rename dialog, it uses the colour picker
     * from the shared layout instead of the icon grid.
     */
    private void showHotkeyEditDialog(HotkeyInfo hotkeyInfo) {
        @NonNull
        View roomView = LayoutInflater.from(getActivity()).inflate(R.layout.hotkey_init_dialog, null);
        HotkeyInitDialogBinding dialogBinding = DataBindingUtil.bind(roomView);

        dialogBinding.hotkeyDialogTitle.setText(getResources().getString(R.string.edit_hotkey));
        dialogBinding.hotkeyDialogSubtitle.setVisibility(View.INVISIBLE);

        dialogBinding.hotkeyNameEditText.setText(hotkeyInfo.getHotkeyName());
        dialogBinding.hotkeyNameEditText.addTextChangedListener(new EditTextLimitWatcher(getActivity(), dialogBinding.hotkeyNameEditText));

        //color
        dialogBinding.colorPicker.setColor(hotkeyInfo.getBackgroundColor());
        // The preview swatch starts at the stored colour and then follows every picker change.
        dialogBinding.colorDisplay.setBackgroundColor(hotkeyInfo.getBackgroundColor());
        dialogBinding.colorPicker.setOnColorChangeListener(color -> {
            dialogBinding.colorDisplay.setBackgroundColor(color);
        });

        AlertCustomDialog hotkeyEditDialog = new AlertCustomDialog(getActivity())
                .setView(roomView)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), (d, which) -> {
                })
                .setNegativeButton(getResources().getString(R.string.cancel), (d, which) -> {
                })
                .create();
        hotkeyEditDialog.show();
        hotkeyEditDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            if (dialogBinding.hotkeyNameEditText.getText().toString().isEmpty()) {
                dialogBinding.hotkeyNameEditText.setHint(getResources().getString(R.string.video_password_cant_empty));
            } else {
                String hotkey = dialogBinding.hotkeyNameEditText.getText().toString();
                if (MAX_HOTKEY_LEN <= hotkey.getBytes().length) {
                    showHotkeyAddFailedDialog(getResources().getString(R.string.hotkey_name_exceeds_max_length));
                } else if(!viewModel.checkSceneHotkeyNameForEdit(hotkeyInfo.getHotkeyName(),hotkey)){
                    // Sends the picker's current colour as the third editHotkey argument, the same
                    // slot the rename dialog uses for an icon ordinal.
                    int id = dialogBinding.colorPicker.getColor();
                    viewModel.editHotkey(hotkeyInfo.getHotkeyID(), hotkey, id);
                    notifyOnDataSetChange();
                    hotkeyEditDialog.dismiss();
                }


            }
        });
    }


    private void initUpdateStatusListener() {
        // Runs only for sequencer-capable cameras. It starts a connection task with the current
        // authority for the camera data read from the view model, then registers this fragment so
        // deviceUpdateStatus receives callbacks.
        if (CameraUtils.isSupportHotkeySequencer(cd.function_bits)) {
            CamreaConnecttionTask cameraTask = new CamreaConnecttionTask();

            cameraTask.setAuthority(viewModel.getCurrentAuthority());
            cameraTask.execute(viewModel.getCurrentCameraDataFromRealm());
            ZwaveDeviceUpdateListener.instance().registerUpdateState(this);
        }
    }

    private void unRegisterUpdateStatusListener() {
        // Uses the same capability test as the register step, so the stop task and the unregister
        // run exactly when the start and register did. The stop task uses the cd snapshot.
        if (CameraUtils.isSupportHotkeySequencer(cd.function_bits)) {
            StopCameraConnecttion task = new StopCameraConnecttion();
            task.execute(cd);
            ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(this);
        }
    }

    @Override
    public void onResume() {
        // This registers and starts a connection on every resume. The matching unregister and stop
        // happen in onStop.
        initUpdateStatusListener();
        super.onResume();
    }

    @Override
    public void onStop() {
        // Every stop unregisters the listener and stops the camera connection; onResume starts
        // them again.
        unRegisterUpdateStatusListener();
        // Also closes any loading dialog still showing, so none is left open while the fragment is
        // stopped.
        dismissLoadingDialog();
        super.onStop();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only HOTKEY_DETAIL is handled. resultCode and data are ignored, so any return from the
        // detail page reloads the hotkeys.
        switch (requestCode) {
            case HOTKEY_DETAIL:
                viewModel.reGetHotkeyData();
                break;
        }
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] uuid, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        // Reconnect to the camera whenever the connection was lost, whatever the device type
        if (state == ZwaveDeviceUpdateListener.UpdateState.RECONNECT) {
            // The uuid and device type are ignored. The task is posted through a view of this
            // fragment, so it is started from the main thread's queue.
            binding.backBtn.post(() -> {
                CamreaConnecttionTask cameraTask = new CamreaConnecttionTask();
                cameraTask.setAuthority(viewModel.getCurrentAuthority());
                cameraTask.execute(viewModel.getCurrentCameraDataFromRealm());
            });
        }
    }

    @Override
    public void onBackPressed() {

        // Sets RESULT_OK and finishes before handing the back press to the superclass, matching
        // the back button's behaviour.
        setResult(FragmentActivity.RESULT_OK);
        finish();
        super.onBackPressed();
    }

    private void sendToRefresEvent() {
        // The message is addressed by the class names of the device list fragment and the main
        // activity. The receivers can read the "Refresh" flag set to true.
        EventMessage evm = new EventMessage(DeviceListMainFragment.class.getName(), EasyHomesMainActivity.class.getName());
        evm.putBoolean("Refresh", true);
        EventBus.getDefault().post(evm);
    }

    @Override
    public void onDestroyView() {
        // The refresh event is posted before the superclass tears down the view, each time this
        // fragment's view is destroyed.
        sendToRefresEvent();
        super.onDestroyView();
    }
}
