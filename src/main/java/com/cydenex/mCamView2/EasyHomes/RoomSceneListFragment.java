/*
 * Shows one camera's rooms or scenes in a single list that can be reordered by dragging, and lets
 * a permitted user add, rename, remove and open those rooms or scenes; it also sends a scene-push
 * packet to a UDP port on the device itself. onCreateView checks the camera id, then builds the
 * list, sets the add button's visibility, wires the click handlers and subscribes to view-model
 * events; if the id fails the check it calls finish() and skips all of that. Most user actions go
 * out as view-model calls, and their results come back as LiveData events that close loading
 * dialogs, show failure dialogs, redraw the adapter or open a settings fragment for a result.
 * Switching between rooms and scenes first reloads devices, and the list type flips only when the
 * load-done event arrives. Between onStart and onStop the fragment is registered with
 * ZwaveDeviceUpdateListener, which makes it redraw or reconnect on device updates.
 */
package com.cydenex.mCamView2.EasyHomes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.Confio.GrayLineLinearDecoration;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.EasyHomes.RoomUtils.RoomSceneItemWithHeaderListAdapter;
import com.cydenex.mCamView2.NetworkManager;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.EasyhomesRoomListLayoutBinding;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.PreLoadLayoutManager;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.NewScenePageViewModel;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RoomSceneListFragment extends SVFragment implements ZwaveDeviceUpdateListener.UpdateListener {
    /**
     * Tag used by most of the Log calls in this class.
     */
    private static final String _TAG = "RoomSceneListActivity";
    /**
     * Request code for SceneSelectionFragment. onActivityResult matches it to deselect the scene
     * and reload all scenes.
     */
    private static final int SELECT_SCENE_REQUEST = 11;
    /**
     * Request code for RoomSettingsFragment. onActivityResult matches it to deselect the room and
     * refresh the list.
     */
    private static final int SELECT_ROOM_SETTING_REQUEST = 13;

    /**
     * All three view models come from ViewModelProvider(this), so they are scoped to this
     * fragment. This one loads devices, checks scene names and selects rooms and scenes; the room
     * and scene models carry their own list, add and remove events.
     */
    private NewHomeMainPageViewModel viewModel;
    private NewRoomPageViewModel roomViewModel;
    private NewScenePageViewModel sceneViewModel;

    /**
     * Camera record for camId. Its id, credentials, name and push_event feed the adapter and the
     * push packet, and it is reloaded after room settings return RESULT_OK.
     */
    private CameraData cd;
    /**
     * Created only when onCreateView passes the camId check, which is why later callbacks test it
     * for null.
     */
    private RoomSceneItemWithHeaderListAdapter adapter;
    private String camId = "";
    private EasyhomesRoomListLayoutBinding binding;


    /**
     * Stores the bundle as the fragment arguments. onCreateView reads "camId" through
     * getFragmentBundle(), and without a valid id the fragment finishes at once.
     */
    public static RoomSceneListFragment newInstance(Bundle fragmentBundle) {
        RoomSceneListFragment fragment = new RoomSceneListFragment();
        fragment.setArguments(fragmentBundle);
        return fragment;
    }

    /**
     * Builds the view and, only for a valid camera id, the list, the listeners and the observers.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EasyhomesRoomListLayoutBinding.inflate(inflater, container, false);


        viewModel = new ViewModelProvider(this).get(NewHomeMainPageViewModel.class);
        roomViewModel = new ViewModelProvider(this).get(NewRoomPageViewModel.class);
        sceneViewModel = new ViewModelProvider(this).get(NewScenePageViewModel.class);

        // The id must be non-empty and known to roomViewModel. Otherwise the bare root is returned
        // after finish(), and adapter, cd and every observer stay unset.
        camId = getFragmentBundle().getString("camId");
        if (camId != null && !camId.equalsIgnoreCase("") && roomViewModel.getSelectedCameraInfo(camId) != null) {
            cd = roomViewModel.getCurrentCameraDataFromRealm(camId);
        } else {
            Log.d(_TAG, "onCreate camId is isInValid:" + camId);
            finish();
            return binding.getRoot();
        }

        // Order matters here: checkCountsByCount and the add-button listener both read
        // adapter.getViewType(), so the adapter has to exist first.
        initRecyclerView();
        checkCountsByCount();
        initClickListeners();
        initObservers();

        // A clickable root consumes taps on empty areas, so they do not pass to views behind this
        // layout.
        binding.getRoot().setClickable(true);

        return binding.getRoot();
    }

    private void initRecyclerView(){

        // A drag starts only on a long press, never on plain movement. The dragged item is drawn
        // at 0.8 alpha and 1.1 scale after a 150 ms start animation.
        final RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(150);
        mRecyclerViewDragDropManager.setDraggingItemAlpha(0.8f);
        mRecyclerViewDragDropManager.setDraggingItemScale(1.1f);

        binding.recyclerView.setLayoutManager(new PreLoadLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new GrayLineLinearDecoration(getActivity()));

        // The callback gets the ordinal of the tab the user picked and does nothing if it matches
        // the current type. Otherwise it shows a loading dialog and reloads devices, passing false
        // as the first flag for ROOM and true for SCENE. The adapter's type changes later, in the
        // getZwaveInfoDoneEvent observer.
        adapter = new RoomSceneItemWithHeaderListAdapter(roomViewModel, sceneViewModel, cd.camId, viewType -> {
            if(viewType != adapter.getViewType().ordinal()){
                showLoadingDialog();
                if(viewType == RoomSceneItemWithHeaderListAdapter.ViewType.ROOM.ordinal()){
                    viewModel.getFirstDevices( viewModel.getCurrentCameraDataFromRealm(), false, true, true);
                }else {
                    viewModel.getFirstDevices( viewModel.getCurrentCameraDataFromRealm(), true, true, true);
                }
            }

        });
        // The RecyclerView holds the drag manager's wrapped adapter rather than the adapter
        // itself, and attachRecyclerView is needed for long-press dragging to work. This is why
        // updateFinish notifies through getAdapter().
        binding.recyclerView.setAdapter(mRecyclerViewDragDropManager.createWrappedAdapter(adapter));
        mRecyclerViewDragDropManager.attachRecyclerView(binding.recyclerView);

    }

    /**
     * Shows the empty-list add button only when the current list (rooms or scenes) for camId is
     * empty, the user may modify, and the camera's function bits support user management; a
     * non-empty list always hides it. For example, a scene list with 0 scenes and a user who
     * cannot modify leaves the button INVISIBLE. It is called again after tab switches and
     * refreshes, so the button follows the list.
     */
    private void checkCountsByCount(){

        switch (adapter.getViewType()){

            case ROOM:
                if(roomViewModel.getRoomInfo(camId).size() > 0){
                    binding.addActionRelayout.setVisibility(View.INVISIBLE);
                }else {
                    // In both branches the authority comes from roomViewModel, while the camera
                    // info comes from the view model that matches the branch.
                    if(AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(roomViewModel.getSelectedCameraInfo(camId).getFunction_bits())){
                        binding.addActionRelayout.setVisibility(View.VISIBLE);
                    }else {
                        binding.addActionRelayout.setVisibility(View.INVISIBLE);
                    }
                }

                break;

            case SCENE:
                if(sceneViewModel.getSceneInfo(camId).size() > 0){
                    binding.addActionRelayout.setVisibility(View.INVISIBLE);
                }else {
                    if(AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(sceneViewModel.getSelectedCameraInfo(camId).getFunction_bits())){
                        binding.addActionRelayout.setVisibility(View.VISIBLE);
                    }else {
                        binding.addActionRelayout.setVisibility(View.INVISIBLE);
                    }
                }

                break;

        }


    }

    private void initClickListeners(){

        // Reports RESULT_OK before finishing, the same as onBackPressed.
        binding.backBtn.setOnClickListener(view -> {
            setResult(Activity.RESULT_OK);
            finish();
        });

        // What the add button does depends on the list type at the moment of the click.
        binding.addActionRelayout.setOnClickListener(view -> {

            switch (adapter.getViewType()){

                case ROOM:

                    if (roomViewModel.checkRoomAndGroupSizeIsMax(camId)) {

                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.exceeded_the_maximum_number_of_room_group)
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create().show();

                    }else {
                        addRoom();
                    }
                    break;

                case SCENE:

                    // Scenes and hotkeys share one cap: the add dialog is refused only when their
                    // combined count is exactly 60.
                    if(viewModel.getSceneAndHotketTotalSize() == 60 ){

                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.exceeded_the_maximum_number_of_scene_hotkey)
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create().show();

                    }else {
                        addScene();
                    }
                    break;


            }

        });


    }

    /**
     * Asks for a new room name. The checks run in order: an encoded length of 24 or more, an empty
     * field, then checkRoomName, then checkGroupName. Each rejection dialog's OK calls addRoom
     * again, which opens a fresh, empty dialog, so the typed text is lost. A name that passes
     * shows a loading dialog and calls addRoomInfoWithName, and the addRoomFinishEvent observer
     * closes that dialog.
     */
    private void addRoom() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_change_node_name, null);
        EditText change_node_edit = (EditText) root.findViewById(R.id.node_name);
        change_node_edit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The watcher limits typing to 24. The OK handler still checks the byte array from
        // encodeNamebyGSSc on its own, rejecting a length of 24 or more.
        change_node_edit.addTextChangedListener(new EditTextLimitWatcher(getActivity(), 24, change_node_edit));
        TextView text = root.findViewById(R.id.support_type_name_txt);
        text.setText(R.string.enter_the_name_of_room);
        text.setTextColor(getResources().getColor(R.color.confio_radiobutton_circle_color));

        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());
        alertCustomDialog
                .setView(root)
                .setTitle(R.string.easyhomes_add_room_name)
                // OK button click event
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    if(StringUtils.encodeNamebyGSSc(change_node_edit.getText().toString()).length >= 24) {
                        addFailRoomNameLength().show();
                    }else {
                        // getBytes() has length 0 only for an empty string, so this splits empty
                        // from non-empty input. There is no trimming, so a name made only of
                        // spaces gets past this check.
                        if (change_node_edit.getText().toString().getBytes().length > 0){

                            // Both checks must return true. A false from either shows the same
                            // "name can not be the same" dialog.
                            if(roomViewModel.checkRoomName(change_node_edit.getText().toString())) {

                                if(roomViewModel.checkGroupName(change_node_edit.getText().toString())){
                                    showLoadingDialog();
                                    roomViewModel.addRoomInfoWithName(change_node_edit.getText().toString(), cd.camId);
                                    // The keyboard is hidden only on success; the failure paths
                                    // open a new dialog instead.
                                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(change_node_edit.getWindowToken(), 0);
                                }else {
                                    addFailSameRoomName().show();
                                }
                            }
                            else {
                                addFailSameRoomName().show();
                            }

                        } else if(change_node_edit.getText().toString().getBytes().length == 0) {

                            //自定義 Name 空值驗證
                            addFailRoomNameEmpty().show();
                        }
                    }
                })
                // Cancel button click event
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(change_node_edit.getWindowToken(), 0);
                })
                .create()
                .show();

        // Gravity is applied after show(), on the field the dialog already contains.
        change_node_edit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * Built but not shown; the caller calls show(). OK reopens addRoom with an empty field.
     */
    private AlertCustomDialog addFailRoomNameEmpty() {

        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());

        return alertCustomDialog.
                setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                // OK button click event
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    addRoom();
                })
                .setCancelButtonGone()
                .create();

    }

    /**
     * Length-failure dialog for room names; its OK restarts addRoom.
     */
    private AlertCustomDialog addFailRoomNameLength() {

        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());

        return alertCustomDialog.
                setTitle(R.string.room_name_exceeds_max_length)
                // OK button click event
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    addRoom();
                })
                .setCancelButtonGone()
                .create();

    }

    /**
     * Duplicate-name dialog, used when either room or group name check fails; its OK restarts
     * addRoom.
     */
    private AlertCustomDialog addFailSameRoomName() {

        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());

        return alertCustomDialog.
                setTitle(R.string.room_name_can_not_be_the_same)
                // OK button click event
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    addRoom();
                })
                .setCancelButtonGone()
                .create();

    }



    /**
     * Follows the same flow as addRoom, for a scene name, with three differences: the name must
     * match neither a hotkey name nor an existing scene (both checked through viewModel), no
     * loading dialog is shown, and on success the addSceneDoneEvent observer may open
     * SceneSelectionFragment for the new scene.
     */
    private void addScene() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_change_node_name, null);
        EditText change_node_edit = (EditText) root.findViewById(R.id.node_name);
        change_node_edit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        change_node_edit.addTextChangedListener(new EditTextLimitWatcher(getActivity(), 24, change_node_edit));
        TextView text = root.findViewById(R.id.support_type_name_txt);
        text.setText(R.string.enter_the_name_of_scene);
        text.setTextColor(getResources().getColor(R.color.confio_radiobutton_circle_color));

        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());
        alertCustomDialog
                .setView(root)
                .setTitle(R.string.easyhomes_add_scene_name)
                // OK button click event
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    if(StringUtils.encodeNamebyGSSc(change_node_edit.getText().toString()).length >= 24) {
                        addFailSceneNameLength().show();
                    }else {
                        if (change_node_edit.getText().toString().getBytes().length > 0){

                            // Both checks must return false. A match with a hotkey name or with a
                            // scene name shows the same duplicate dialog.
                            if(!viewModel.checkScneNameWithHotkeyNameSame(change_node_edit.getText().toString()) && !viewModel.checkHasTheSameSceneName(change_node_edit.getText().toString())){
                                sceneViewModel.addSceneInfoWithName(change_node_edit.getText().toString());
                                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(change_node_edit.getWindowToken(), 0);
                            }else {
                                addFailSameSceneName().show();
                            }

                        } else if(change_node_edit.getText().toString().getBytes().length == 0) {

                            //自定義 Name 空值驗證
                            addFailSceneNameEmpty().show();
                        }
                    }
                })
                // Cancel button click event
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(change_node_edit.getWindowToken(), 0);
                })
                .create()
                .show();

        change_node_edit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * Empty-name dialog for scenes; its OK reopens addScene with an empty field.
     */
    private AlertCustomDialog addFailSceneNameEmpty() {

        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());

        return alertCustomDialog.
                setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                // OK button click event
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    addScene();
                })
                .setCancelButtonGone()
                .create();

    }

    /**
     * Length-failure dialog for scenes; its OK reopens addScene.
     */
    private AlertCustomDialog addFailSceneNameLength() {

        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());

        return alertCustomDialog.
                setTitle(R.string.scene_name_exceeds_max_length)
                // OK button click event
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    addScene();
                })
                .setCancelButtonGone()
                .create();

    }

    /**
     * Duplicate-name dialog for scenes; its OK reopens addScene.
     */
    private AlertCustomDialog addFailSameSceneName() {

        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());

        return alertCustomDialog.
                setTitle(R.string.scene_name_can_not_be_the_same)
                // OK button click event
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    addScene();
                })
                .setCancelButtonGone()
                .create();

    }


    /**
     * Reuses the video_pw_dialog layout for renaming. Clearing the hint and the transformation
     * method turns the password field into plain, visible text, filled in with the current scene
     * name. The renameSceneEvent observer opens it, and every rejection dialog reopens it.
     */
    public void rename_scene_name(SceneInfo sceneInfo) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.video_pw_dialog, null);

        final EditText password_edit = (EditText) root.findViewById(R.id.password_edit);


        password_edit.setHint("");
        password_edit.setTransformationMethod(null);
        password_edit.setText(sceneInfo.getSceneName());
        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());
        alertCustomDialog
                .setTitle(getResources().getString(R.string.rename_scene))
                .setView(root)
                .setPositiveButton(R.string.ok, (dialog, id) -> {

                    // Checks run in order: the name equals an existing scene, the name equals a
                    // hotkey, the name is empty or blank or has an encoded length of 1, and the
                    // encoded length is 23 or more. The first check that hits shows a dialog whose
                    // OK reopens the rename dialog with the same sceneInfo, so the field resets to
                    // the stored name. The duplicate checks run before the blank check. The limit
                    // here is 23, so an encoded length of 22 passes and 23 is refused, while the
                    // add dialogs reject from 24.
                    String new_room_name = password_edit.getText().toString();
                    int len = StringUtils.encodeNamebyGSSc(new_room_name).length;
                    Log.i(_TAG, "new_room_name = " + new_room_name + " len = " + len);

                    if (viewModel.checkScneNameWithSame(new_room_name)) {

                        new AlertCustomDialog(getActivity())
                                .setMessage(R.string.scene_name_can_not_be_the_same)
                                .setPositiveButton(R.string.ok, (dialog1, id1) -> {
                                    rename_scene_name(sceneInfo);
                                })
                                .setCancelButtonGone()
                                .create()
                                .show();

                    } else if(viewModel.checkScneNameWithHotkeyNameSame(new_room_name)){
                        new AlertCustomDialog(getActivity())
                                .setMessage(R.string.scene_name_can_not_be_the_same)
                                .setPositiveButton(R.string.ok, (dialog1, id1) -> {
                                    rename_scene_name(sceneInfo);
                                })
                                .setCancelButtonGone()
                                .create()
                                .show();
                    } else if (1 == len || new_room_name.equalsIgnoreCase("") || new_room_name.trim().equalsIgnoreCase("")) {

                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                .setPositiveButton(R.string.ok, (dialog1, id1) -> {
                                    rename_scene_name(sceneInfo);
                                })
                                .setCancelButtonGone()
                                .create()
                                .show();

                    } else if (23 <= len) {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.scene_name_exceeds_max_length)
                                .setPositiveButton(R.string.ok, (dialog1, id1) -> {
                                    rename_scene_name(sceneInfo);
                                })
                                .setCancelButtonGone()
                                .create()
                                .show();
                    } else {
                        // The loading dialog shown after editSceneName is closed by the
                        // updateFinish observer.
                        viewModel.editSceneName(sceneInfo.getSceneID(), new_room_name);
                        showLoadingDialog();
                    }
                })
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Wires up the LiveData events. Every observer uses this fragment's view lifecycle as its owner.
     */
    private void initObservers() {


        // After an update finishes, hides any keyboard left by a name dialog, redraws through the
        // wrapped adapter and closes every loading dialog.
        viewModel.updateFinish.observe(getViewLifecycleOwner(), aVoid -> {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);

            binding.recyclerView.getAdapter().notifyDataSetChanged();
            dismissAllLoadingDialog();
        });

        sceneViewModel.renameSceneEvent.observe(getViewLifecycleOwner(), sceneInfo -> {
            rename_scene_name(sceneInfo);
        });

        // A null result shows the generic get-settings failure. A non-zero failReason shows the
        // converted reason. Zero is a success and shows nothing beyond closing the loading dialog.
        sceneViewModel.doActionSceneResult.observe(getViewLifecycleOwner(), doActionSceneResult -> {
            dismissLoadingDialog();

            if (doActionSceneResult == null) {
                String warning = getResources().getText(R.string.get_settings_failed).toString();
                MessageDialog dialog = new MessageDialog(getActivity(), warning, "");
                dialog.setCallback(success -> { }).show();

            } else if (doActionSceneResult.failReason != 0) {
                String warning = getResources().getText(R.string.warning).toString();
                String description = FailCodeConverter.toString(getResources(),
                        doActionSceneResult.failReason);
                MessageDialog dialog = new MessageDialog(getActivity(),
                        warning, description);
                dialog.setCallback(success -> { }).show();
            }

        });


        // A scene action from the list shows the loading dialog, which doActionSceneResult later
        // closes.
        sceneViewModel.getActionSceneEvent().observe(getViewLifecycleOwner(), i -> {
            showLoadingDialog();
            sceneViewModel.doActionScene(i);

        });


        // Finishes the tab switch that the adapter callback started. changeListType flips the
        // type, and the add button is then recomputed for the new list.
        viewModel.getZwaveInfoDoneEvent.observe(getViewLifecycleOwner(), aVoid -> {
            dismissLoadingDialog();
            changeListType();

            checkCountsByCount();

        });


        viewModel.getZwaveInfoOnErrorEvent.observe(getViewLifecycleOwner(), throwable -> {
            dismissLoadingDialog();
            showGetSettingFailDialog(() -> {});
        });

        // With a fail code, the text comes from FailCodeConverter. Without one, failReason picks
        // the reaction: 3 shows the no-internet dialog, 23 runs a network check, and any other
        // value shows the get-settings failure.
        viewModel.getZwaveInfoFailEvent.observe(getViewLifecycleOwner(), failEventData -> {
            dismissLoadingDialog();

            if (failEventData.hasFailCode) {
                String warning = getResources().getText(R.string.warning).toString();
                String description = FailCodeConverter.toString(getResources(), failEventData
                        .failReason);
                MessageDialog dialog = new MessageDialog(getActivity(), warning, description);
                dialog.setCallback(success -> {}).show();
            } else {
                switch (failEventData.failReason) {
                    case 3:
                        showNoInternet(() -> { });
                        break;
                    case 23:
                        // The NetworkManager result is posted to the main looper before a dialog
                        // is shown. It is dropped if the fragment no longer has an activity.
                        NetworkManager networkManager = new NetworkManager(isConnected -> {
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            if (isConnected) {
                                new Handler(activity.getMainLooper()).post(() -> showGetSettingFailDialog(() -> { }));
                            } else {
                                new Handler(activity.getMainLooper()).post(() -> showNoInternet(() -> { }));
                            }
                        });
                        networkManager.checkNetwork();
                        break;
                    default:
                        showGetSettingFailDialog(() -> { });
                        break;
                }
            }
        });

        // These events call addRoom and addScene directly, so the count checks in the add-button
        // listener do not run on this path.
        roomViewModel.addRoomEvent.observe(getViewLifecycleOwner(), aVoid -> addRoom());
        sceneViewModel.addSceneEvent.observe(getViewLifecycleOwner(), aVoid -> addScene());


        // Closes the loading dialog shown by addRoom and redraws the list.
        roomViewModel.addRoomFinishEvent.observe(getViewLifecycleOwner(), aVoid -> {
            dismissAllLoadingDialog();
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }


        });

        // A responseCode of 0 stays silent. Any other code shows a failure dialog with the
        // converted failReason when hasFailCode is set, and with the converted fixed code 2 when
        // it is not.
        roomViewModel.onSendCmdCompleteEvent.observe(getViewLifecycleOwner(), sendCmdData -> {
            if(sendCmdData.responseCode != 0){
                if(sendCmdData.hasFailCode){
                    String warning = getResources().getText(R.string.failed).toString();
                    String content = FailCodeConverter.toString(getResources(),
                            sendCmdData.failReason);
                    MessageDialog dialog = new MessageDialog(getActivity(),
                            warning, content);
                    dialog.setCallback(success -> { }).show();
                }else {
                    String warning = getResources().getText(R.string.failed).toString();
                    String content = FailCodeConverter.toString(getResources(),
                            2);
                    MessageDialog dialog = new MessageDialog(getActivity(),
                            warning, content);
                    dialog.setCallback(success -> { }).show();
                }
            }
        });

        roomViewModel.getDeleteRoomEvent().observe(getViewLifecycleOwner(), roomInfo -> {
            showRemoveRoomDialog(roomInfo);
        });

        // The room is selected in viewModel before RoomSettingsFragment opens; onActivityResult
        // deselects it when request 13 returns.
        roomViewModel.getGotoRoomDetailEvent().observe(getViewLifecycleOwner() ,roomInfo -> {
            viewModel.selectRoomInfo(roomInfo.getRoom_id());
            RoomSettingsFragment mainFragment = RoomSettingsFragment.newInstance(new Bundle());
            startFragmentForResult(    R.id.rightFrameLayout, mainFragment, SELECT_ROOM_SETTING_REQUEST);
        });

        // Refresh events recompute the add button, then redraw the list.
        roomViewModel.getRefreshListEvent().observe(getViewLifecycleOwner(), aVoid -> {
            checkCountsByCount();
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        });

        sceneViewModel.getRefreshList().observe(getViewLifecycleOwner(), aVoid -> {
            checkCountsByCount();
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }

        });

        // Uses the same permission check as the add button. The new scene is found by name; -1
        // means no match, and nothing opens. Otherwise the scene is selected and
        // SceneSelectionFragment opens for request 11.
        sceneViewModel.addSceneDoneEvent.observe(getViewLifecycleOwner(), sceneName -> {
            if(AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(sceneViewModel.getSelectedCameraInfo(camId).getFunction_bits())){
                if(sceneViewModel.getSceneIdbyName(sceneName) != -1){
                    viewModel.selectSceneInfo(sceneViewModel.getSceneIdbyName(sceneName));
                    SceneSelectionFragment mainFragment = SceneSelectionFragment.newInstance(new Bundle());
                    startFragmentForResult(    R.id.rightFrameLayout, mainFragment, SELECT_SCENE_REQUEST);
                }
            }
        });

        sceneViewModel.removeSceneEvent.observe(getViewLifecycleOwner(), sceneInfo -> {
            showRemoveSceneDialog(sceneInfo);

        });

        // A new task is created for each click. Its field initialisers take their values at that
        // moment, on the main thread.
        sceneViewModel.getClickScenePushEvent().observe(getViewLifecycleOwner(), aVoid -> {
            new SetZwaveScenePushSettingstatusTask().execute(cd.camId);
        });

        // Opening scene settings needs the same modify-and-support check; without it the event is
        // ignored.
        sceneViewModel.getGotoSceneSettingEvent().observe(getViewLifecycleOwner(), sceneInfo -> {
            if(AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(sceneViewModel.getSelectedCameraInfo(camId).getFunction_bits())){
                viewModel.selectSceneInfo(sceneInfo.getSceneID());
                SceneSelectionFragment mainFragment = SceneSelectionFragment.newInstance(new Bundle());
                startFragmentForResult(    R.id.rightFrameLayout, mainFragment, SELECT_SCENE_REQUEST);
            }

        });

        // Only failures that carry a fail code produce a dialog; the rest stay silent.
        sceneViewModel.getGetSceneInfoFailEvent().observe(getViewLifecycleOwner(), failEventData -> {
            if(failEventData.hasFailCode) {
                String warning = getResources().getText(R.string.warning).toString();
                String description = FailCodeConverter.toString(getResources(),
                        failEventData.failReason);
                MessageDialog dialog = new MessageDialog(getActivity(),
                        warning, description);
                dialog.setCallback(success -> { }).show();
            }
        });


    }

    /**
     * Confirmation dialog. OK removes the room by its id, and Cancel does nothing.
     */
    private void showRemoveRoomDialog(RoomInfo roomInfo) {
        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());
        alertCustomDialog
                .setTitle(R.string.remove_room_name)
                .setMessage(roomInfo.getRoom_name())
                // OK button click event
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    roomViewModel.removeRoomByRoomId(roomInfo.getRoom_id());
                })
                // Cancel event
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();

    }

    /**
     * Confirmation dialog. OK removes the scene by its id, and Cancel does nothing.
     */
    private void showRemoveSceneDialog(SceneInfo sceneInfo) {
        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());
        alertCustomDialog
                .setTitle(R.string.remove_the_scene)
                .setMessage(sceneInfo.getSceneName())
                // OK button click event
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    sceneViewModel.removeSceneBySceneId(sceneInfo.getSceneID());
                })
                // Cancel event
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();

    }

    /**
     * Flips between ROOM and SCENE whatever type the tab callback requested, and redraws. It does
     * nothing when the adapter was never created.
     */
    private void changeListType() {
        if(adapter != null){
            if(adapter.getViewType() == RoomSceneItemWithHeaderListAdapter.ViewType.ROOM){
                adapter.changeViewType(RoomSceneItemWithHeaderListAdapter.ViewType.SCENE);
            }else {
                adapter.changeViewType(RoomSceneItemWithHeaderListAdapter.ViewType.ROOM);
            }
            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the room is deselected, cd is reloaded and the loading dialog is closed.
        // The list refresh below runs for any result code.
        if (requestCode == SELECT_ROOM_SETTING_REQUEST) {
            if(resultCode == Activity.RESULT_OK){
                viewModel.deselectRoomInfo();
                cd = viewModel.getCurrentCameraDataFromRealm();
                dismissLoadingDialog();
            }
            roomViewModel.callRefreshListEvent();

        }else if (requestCode == SELECT_SCENE_REQUEST) {
            Log.e("morgan", "getAllSceneInfo gogog !!!");

            // For scene requests the result code is ignored: the scene is always deselected and
            // all scene info reloaded for cd.
            viewModel.deselectSceneInfo();

            sceneViewModel.getAllSceneInfo(cd);
        }
    }

    /**
     * Builds one UDP packet that holds the camera id, the saved account and password, the push
     * registration, the device id, the camera name, the scene-push list and push_event, and sends
     * it. doInBackground returns null on every path and the class has no onPostExecute, so only
     * the send matters.
     */
    private class SetZwaveScenePushSettingstatusTask extends AsyncTask<String, Void, byte[]>
    {
        /**
         * These initialisers run when the observer constructs the task, so they are snapshots from
         * that moment, and doInBackground reads them later on a worker thread.
         */
        String push_register = SplashScreen.registrationId;
        String deviced_ID = SplashScreen.deviceId;
        int scenepushsize = sceneViewModel.getTotalScenePush().size();
        int scensefucls[] = sceneViewModel.getScenePushPacket(cd.camId);

        @Override
        protected byte[] doInBackground(String... params) {
            // If the socket cannot be created, the method returns before anything is built.
            DatagramSocket socket = null;
            String camid = params[0];
            try {
                socket = new DatagramSocket();
                // setSoTimeout applies only to receives, and this method only sends.
                socket.setSoTimeout(35000);
            } catch (SocketException e1) {
                Log.e(_TAG, "SocketException = " + e1.toString());
                if (socket != null) {
                    socket.close();
                }
                return null;
            }

            InetAddress address;
            try {
                // The packet is built in the static ByteArrayList.list, which is replaced here.
                // Every add2 call appends to it and getByteArray reads from it, so the builder's
                // state lives in that shared static list.
                ByteArrayList.list = new ArrayList<Byte>();
                // Five header bytes are written; the third and fourth are zero placeholders for
                // the length that is patched in once the body is complete.
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x02);

                ByteArrayList.add2(164);
                ByteArrayList.add2(2, camid);
                ByteArrayList.add2(14, cd.save_account);
                ByteArrayList.add2(15, cd.save_password);
                // If the registration captured at construction was empty, the static field is read
                // again here, picking up a value set since then.
                if(push_register.equalsIgnoreCase("")){
                    push_register = SplashScreen.registrationId;
                }
                ByteArrayList.add2(165, push_register);
                ByteArrayList.add2(210, deviced_ID);
                ByteArrayList.add2(176, cd.name);
                ByteArrayList.add2(214, (char) 0, 1);
                ByteArrayList.add2(217, (char) 1, 1);

                Log.e("AlexTest","scenePushSize:" + scenepushsize );
                // Bit 0x80 of push_event is set when scene pushes exist and cleared otherwise; the
                // other bits are left as they are. For example, 0x05 with pushes becomes 0x85, and
                // 0x85 without pushes becomes 0x05. This changes cd only in memory.
                if (scenepushsize > 0) {
                    ByteArrayList.add2(216, scensefucls, scensefucls.length);
                    cd.push_event |= 0x80;

                }
                else {

                    cd.push_event &= 0x7f;
                }
                ByteArrayList.add2(166, cd.push_event);
                // The 0xfe end byte is appended before the length is taken, so it counts toward
                // it.
                ByteArrayList.list.add((byte) 0xfe);
                // payload length excludes the 4-byte header
                int size = ByteArrayList.list.size() - 4;
                // The length is written big-endian into bytes 2 and 3. For example, a 300-byte
                // list gives 296, stored as 0x01 then 0x28.
                ByteArrayList.list.set(2, (byte) (size >> 8));
                ByteArrayList.list.set(3, (byte) (size & 0xff));

                byte[] data = ByteArrayList.getByteArray();
                // The packet goes to the loopback address on port 6037, so the receiver is a
                // process on the same device.
                address = InetAddress.getByName("127.0.0.1");
                DatagramPacket packet = new DatagramPacket(data, ByteArrayList.list.size(), address, 6037);
                socket.send(packet);

                // The socket is closed and nulled on success, so the finally block does not close
                // it again.
                socket.close();
                socket = null;

            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } catch (InterruptedIOException iioe) {
            } catch (IOException ie) {
                // InterruptedIOException, which covers socket timeouts, is caught just above and
                // dropped without logging; other I/O errors are logged.
                Log.e(_TAG, "IOException, ie = " + ie.toString());
            } finally {

                // Closes the socket on the failure paths that leave it open.
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            }
            return null;
        }

    }


    /**
     * Called by ZwaveDeviceUpdateListener while this fragment is registered, from onStart to
     * onStop. UPDATE redraws after 100 ms through a post on the RecyclerView, which runs on the UI
     * thread. RECONNECT starts a new connection. Any other state is only logged.
     */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState updateState, byte[] buff, ZwaveDeviceUpdateListener.DeviceType  deviceType) {
        Log.e("Alex","Device deviceUpdateStatus:" + updateState.toString());
        if(updateState == ZwaveDeviceUpdateListener.UpdateState.UPDATE){
            binding.recyclerView.postDelayed(() -> {

                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }, 100);
        }else if(updateState == ZwaveDeviceUpdateListener.UpdateState.RECONNECT){
            connectStart();
        }

    }

    /**
     * Each call builds a new CamreaConnecttionTask, because an AsyncTask can execute only once,
     * and passes it the current authority and the camera data freshly read for camId.
     */
    private void connectStart(){
        CamreaConnecttionTask camreaConnecttionTask = new CamreaConnecttionTask();
        camreaConnecttionTask.setAuthority(roomViewModel.getCurrentAuthority());
        camreaConnecttionTask.execute(roomViewModel.getCurrentCameraDataFromRealm(camId));

    }

    /**
     * Reconnects to the camera whenever the network comes back.
     */
    @Override
    public void onNetworkAvailable(){
        super.onNetworkAvailable();
        connectStart();
    }

    /**
     * Redraws the list, schedules a connection 1.5 s later on a Handler bound to the calling
     * thread's looper, and registers for device updates. onStop removes that registration.
     */
    @Override
    public void onStart() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        new Handler().postDelayed(this::connectStart, 1500);
        ZwaveDeviceUpdateListener.instance().registerUpdateState(RoomSceneListFragment.this);
        super.onStart();
    }

    /**
     * Unregisters so that device updates stop reaching this fragment once it stops.
     */
    @Override
    public void onStop() {
        ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(this);
        super.onStop();
    }

    /**
     * Reports RESULT_OK and finishes, as the back button does, before the base handling runs.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     * Posts an EventBus EventMessage built from the DeviceListMainFragment and
     * EasyHomesMainActivity class names, with "Refresh" set to true.
     */
    private void sendToRefresEvent(){
        EventMessage messageToMain = new EventMessage(DeviceListMainFragment.class.getName(),
                EasyHomesMainActivity.class.getName());
        messageToMain.putBoolean("Refresh", true);
        EventBus.getDefault().post(messageToMain);
    }

    /**
     * The refresh message is sent each time the view is torn down, including after an early
     * finish() in onCreateView.
     */
    @Override
    public void onDestroyView() {
        sendToRefresEvent();
        super.onDestroyView();
    }
}
