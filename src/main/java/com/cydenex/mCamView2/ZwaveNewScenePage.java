/*
 * Shows the Z-Wave scene list for the current camera or gateway and sends scene commands as UDP
 * packets to a service on the local loopback host. Buttons, list callbacks and view-model events
 * all lead to send_zwave_cmd or the disable observer. These fill the shared fields send_cmd_data,
 * req_type and send_zwave_type, then start a zwave_binery_on_off task, which sends one packet,
 * waits for one reply and branches on send_zwave_type in onPostExecute. Adding a scene chains two
 * commands: the add (20) and, on success, a full reload (99) that selects the newest scene and
 * opens its settings. Lifecycle methods start and stop an update listener whose handler messages
 * trigger reconnects and redraws, and keep the list's scroll row in a static field across view
 * rebuilds.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.Confio.ConfioMainActivity;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.AbusUtils.LinearDecoration;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.SceneIfThenWhenFragment;
import com.cydenex.mCamView2.ScenePageUtils.SceneItemListAdapter;
import com.cydenex.mCamView2.databinding.ZwaveNewSceneViewBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PreLoadLayoutManager;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZWaveNewSceneUpdateListener;
import com.cydenex.utility.ZwaveSceneParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewScenePageViewModel;
import com.cydenex.viewmodel.models.scene.SceneInfo;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * A fragment on top of SVFragment, whose startFragmentForResult, finish, isFinishing and event-bus
 * helpers are used below. Most fields are mutable state shared by dialogs, handlers and
 * AsyncTasks. Background threads read Admin_data, req_type and send_cmd_data while building
 * packets, so these must be set before a task starts.
 */
public class ZwaveNewScenePage extends SVFragment
{
    private static final String _TAG = "ZwaveNewScenePage";
    private static final int Time_Out = 1;
    private static final int Authentication_dialog = 4;
    private static final int Change_SCENE_NAME = 0;
    private static final int MODIFY_NODE_NAME_DIALOG = 5;
    /**
     * Limit on the encoded byte length of a scene name, not its character count. The name dialog
     * compares it with the length of StringUtils.encodeNamebyGSSc output, so a name that encodes
     * to 24 bytes is rejected even if it has fewer characters.
     */
    private static final int SCENE_NAME_MAX_LENGTH = 23;
    private static final int GETTING_FAILED_DIALOG = 8;
    private static final int ADD_FAILED_DIALOG = 6;
    private static final int REMOVE_FAILED_DIALOG = 7;
    /**
     * The single_data fields are filled only by Parse_zwave_single_data from a single-node reply.
     * They keep the last parsed values until the next such parse.
     */
    String single_data_node_name;
    int single_data_node_index;
    int single_data_capability;
    int single_data_security;
    int single_data_reserved;
    int single_data_basic;
    int single_data_generic;
    int single_data_specific;
    int single_data_node_id;
    int single_data_node_name_have_data;
    int single_data_num_cmds;
    String single_support_device_name;
    String tmp_str;

    /**
     * Credentials sent with every packet: index 0 holds the account and index 1 the password, both
     * in the form produced by AESUtils.encryptDecryptString. They are loaded from cd in
     * onCreateView, replaced by the authentication dialog and copied back into cd at the start of
     * send_zwave_cmd.
     */
    String Admin_data[] = new String[2];
    /**
     * Sent under tag 1, with length 1, in each zwave_binery_on_off packet.
     */
    int channel_number[] = new int[]{0,0};
    private NewScenePageViewModel sceneViewModel;
    private NewHomeMainPageViewModel viewModel;
    /**
     * Scene targeted by a pending rename (menu item 13) or picture pick (menu item 15). The name
     * dialog's delayed send and onActivityResult read it later, so it must be set before the
     * dialog or the picker opens.
     */
    int selete_scene_id;
    /**
     * Gates the failure dialog in zwave_binery_on_off.onPostExecute. It is set true at the end of
     * onCreateView, refreshed from getUserVisibleHint in onResume and cleared in onPause.
     */
    private boolean isVisibleToUser;
    private Handler updateHandler;
    private ZWaveNewSceneUpdateListener updateListener;
    private static final int SETTING_FAILED_DIALOG = 3;
    private static final int SET_PUSH_NODE_DIALOG = 2;
    int schedule_method_value = 0;
    String start_epoch_string,end_epoch_string,fixed_time_return, every_week_time_return, every_day_time_return;
    long start_epoch, end_epoch;
    int start_time_epoch,end_time_epoch,every_week_flag_return;
    CameraData cd;
    /**
     * Holds the handler made most recently, either by connectStart or by the name dialog. The
     * failure dialogs and the reload replies call removeCallbacksAndMessages on it to drop delayed
     * work that has not run yet.
     */
    Handler handler;

    /**
     * Command templates sent as the payload under tag 249. Index 1 is the command code, and
     * indices 2-3 hold the big-endian length of what follows the 4-int header, so an 8-int
     * template carries 0,4. For remove, run and disable, index 7 receives the scene id.
     * send_zwave_cmd writes into these arrays in place, so a scene id stays in a template until
     * the next call of that type.
     */
    int GET_ALL_NODES_INFO_DATA[] = new int[]{0, 207, 0, 4, 0, 0, 0, 0};
    int ROOM_GET_ALL_INFO_DATA[] = new int[]{0, 218, 0, 4, 0, 0, 0, 0};

    int SCENE_ADD_DATA[] = new int[]{0, 222, 0, 4, 69, 69, 69, 69};
    int SCENE_REMOVE_DATA[] = new int[]{0, 223, 0, 4, 0, 0, 0, 10};
    int SCENE_SET_NAME_DATA[] = new int[]{0, 224, 0, 8, 0, 0, 0, 4, 69, 70, 71, 72};
    int SCENE_SET_PARAMETERS_DATA[] = new int[]{0, 225, 0, 128, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0};
    int SCENE_GET_INFO_DATA[] = new int[]{0, 226, 0, 4, 0, 0, 0, 0};
    int SCENE_GET_ALL_INFO_DATA[] = new int[]{0, 227, 0, 4, 0, 0, 0, 0};
    int SCENE_TOTAL_SCENES[] = new int[]{0, 228, 0, 4, 0, 0, 0, 0};
    int SCENE_DO_ACTION[] = new int[]{0, 229, 0, 4, 0, 0, 0, 0};
    int SCENE_GET_STATUS[] = new int[]{0, 230, 0, 4, 0, 0, 0, 0};
    /**
     * Twelve ints, with the scene id at index 7 and the disable value at index 11. onPostExecute
     * relies on a length of exactly 12 to read both values back for
     * sceneViewModel.setChangeDisableScene.
     */
    int SCENE_DISABLE[] = new int[]{0, 231, 0, 8, 0, 0, 0, 4,0,0,0,4};

    /**
     * Points to either req_set_type or req_get_type and is sent under tag 248 with its full length
     * of five ints. send_zwave_cmd picks the array whose first int is 1 for commands that change
     * scenes or run them, and the one whose first int is 0 for queries.
     */
    int req_type[];
    int req_set_type[] = new int[]{1, 0, 0, 0, 0};
    int req_get_type[] = new int[]{0, 0, 0, 0, 0};
    /**
     * send_zwave_type records the command number of the latest request. onPostExecute reads it
     * when the reply arrives, to choose both the success branch and the failure dialog.
     */
    int send_cmd_status, send_zwave_type;
    int get_node_name_len;
    char num_event = 0;
    TextView device_type_name = null;
    EditText node_name = null;
    /**
     * false while creating a scene and true while renaming one. It decides the dialog title, the
     * header size of send_cmd_data (4 or 8) and whether command 20 or 22 is sent. The delayed send
     * resets it to false.
     */
    boolean change_name = false;
    String get_node_name;
    /**
     * Payload for the next zwave_binery_on_off task. It is either a template array, a buffer built
     * by the name dialog, or the array supplied by the disable observer.
     */
    int send_cmd_data[];

    int disable_status = 0;
    String reg = "^([a-z]|[A-Z]|[0-9]|[\\u2E80-\\u9FFF]){3,}" // name
            + "|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?" // domain
            + "|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";

    Pattern pattern_for_nodeName = Pattern.compile(reg);
    int cursorPos = 0;
    /**
     * Static so it survives a rebuilt view. onStop stores the first visible row, setListView
     * scrolls back to it, and -1 means no row is stored.
     */
    public static int scrollPosision = -1;

    /**
     * Per-camera maps taken from shareData.nodeID_map during the one-time conversion in
     * convertScenePushDataToRealm.
     */
    Map<String, String> scene_gallery_path;
    Map<String, String> scene_alarm_map;

    Typeface font;
    boolean resetText;
    LoadingDialog custom_dialog;
    /**
     * Set when a name send or an image pick starts, and cleared when a full scene reload (25 or
     * 99) succeeds.
     */
    boolean isWaitedForThread;
    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * Dialog ids for createDialog. addScene picks one of them according to whether the 30-scene
     * limit or the 60-entry limit was hit.
     */
    private static final int ADD_SCENE_MAX_ERROR = 10;
    private static final int ADD_SCENE_GROUP_MAX_ERROR = 11;
    private ZwaveNewSceneViewBinding binding;
    private AlertCustomDialog mAlertDialog;
    private AlertCustomDialog mMenuDialog;

    /**
     * Read only by checkSceneListSize. While it is false, an empty list makes the back button
     * INVISIBLE whenever the new full-page back button is in use.
     */
    private boolean fullPage = false;

    /**
     * Posts the restore event before finishing, so the gateway page gets it while this page still
     * exists, and then defers to the base class.
     */
    @Override
    public void onBackPressed() {

        sendBackEventByEventBus();
        finish();

        super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Setup order matters here. cd must be loaded before Admin_data is filled and before the
        // button setters run, because they read cd for the user-management checks. The shared
        // device and room maps are published before the conversion, the visibility pass and the
        // list build.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.zwave_new_scene_view, container, false);
        shareData.setFont(binding.relayout, AppUtils.getTypefaceByCustom(getActivity().getAssets()));

        // One loading dialog is shared by every command in this page. Several send paths show it,
        // and replies and observers dismiss it. It is created with no start delay, so it appears
        // at once.
        custom_dialog = new LoadingDialog(getActivity(), Gravity.CENTER);
        custom_dialog.setAnimatorStartDelay(0);
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");

        viewModel =
                new ViewModelProvider(getActivity()).get(NewHomeMainPageViewModel.class);
        sceneViewModel =
                new ViewModelProvider(this).get(NewScenePageViewModel.class);

        cd = viewModel.getCurrentCameraDataFromRealm();
        unregisterBackPressedEvent();
        unregisterKeyDownEvent();
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        // A camera record without a video password borrows the one held by NewHomeMainPage.cd. The
        // password is written back through the view model, so later reads of the stored record
        // already have it.
        if (cd.password == null) {
            cd.password = NewHomeMainPage.cd.password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }
        shareData.node_info_map = sceneViewModel.getDeviceInfoMap();
        shareData.room_info_map = sceneViewModel.getRoomInfoMap();

        convertScenePushDataToRealm();

        setAddSceneButton();
        setRemoveSceneButton();
        setBackButton();
        setAddSceneButtonforedHalfScreen();
        setRemoveSceneButtonforedHalfScreen();
        setPWErrorBtn();
        setGoToRoomBtn();
        binding.bigAddLayout.setOnClickListener(view -> {
            addScene();
        });

        // This branch is the old half-screen layout, used when the scene title is hidden and the
        // old full page is in use: the title bar is replaced by the half-screen bar. In every
        // other case the half-screen add and remove buttons are hidden.
        if (!NewHomeMainPage.show_scene_title && AppUtils.isUsingOldFullPage()) {
            binding.sceneTitleLayout.setVisibility(View.GONE);
            binding.sceneHalfScreenLayout.setVisibility(View.VISIBLE);
        } else {
            binding.addSceneHalfScreen.setVisibility(View.GONE);
            binding.removeSceneHalfScreen.setVisibility(View.GONE);
        }

        // The visibility pass runs before the observers are registered, so the first screen
        // already matches the stored scene count.
        checkSceneListSize();
        setObserverEvents();

        isVisibleToUser = true;

        if (binding.recyclerView.getAdapter() == null) {
            setListView();
        }

        return binding.getRoot();
    }

    /**
     * Addresses the event from this class to GatewayMainPageActivity with restoreStatus set to
     * true.
     */
    private void sendBackEventByEventBus() {
        EventMessage message =
                new EventMessage(this.getClass().getName(), GatewayMainPageActivity.class.getName());
        message.putBoolean("restoreStatus", true);
        sendMessageByEventBus(message);
    }

    /**
     * Posts straight to the default EventBus, addressed to ConfioMainActivity, with gotoRoom set
     * to true.
     */
    private static void gotoRoomClick(View view){
        EventMessage message =
                new EventMessage(ZwaveNewScenePage.class.getName(), ConfioMainActivity.class.getName());
        message.putBoolean("gotoRoom", true);
        EventBus.getDefault().post(message);
    }

    /**
     * A one-time migration per camera, guarded by AppUtils.isSceneConvert. It loads the serialized
     * push settings from SharedPreferences unless shareData already holds them. It then makes sure
     * two per-camera maps exist, keyed camId+"scene" and camId+"scene_gallery_path", and persists
     * any new empty map. Both maps go to the view model, and the camera is marked as converted so
     * later views skip this step.
     */
    private void convertScenePushDataToRealm() {
        if (!AppUtils.isSceneConvert(getActivity(), cd.camId)) {
            Log.e("Eric", "convert scene path to realm!!!!");
            String scene_push_key = cd.camId + "scene";
            if (shareData.nodeID_map == null) {
                SharedPreferences nodeID_mySharedPreferences = getActivity().getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);

                try {
                    // The default value is a serialized empty HashMap, so a missing preference
                    // deserializes to an empty map. An IOException leaves nodeID_map null, and the
                    // check that follows replaces it with a new map.
                    shareData.nodeID_map = (Map) ObjectSerializer.deserialize(nodeID_mySharedPreferences.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (shareData.nodeID_map == null) {
                shareData.nodeID_map = new HashMap<>();
            }

            // The new map is put into nodeID_map before writing, so the persisted form already
            // contains the empty entry. An existing entry is reused as it is.
            if (shareData.nodeID_map.get(scene_push_key) == null) {
                scene_alarm_map = new HashMap<>();
                shareData.nodeID_map.put(scene_push_key, scene_alarm_map);
                writeSettingsToFile();
            } else {
                scene_alarm_map = shareData.nodeID_map.get(scene_push_key);
            }

            String scene_gallery_key = cd.camId + "scene_gallery_path";

            if (shareData.nodeID_map.get(scene_gallery_key) == null) {
                scene_gallery_path = new HashMap<>();
                shareData.nodeID_map.put(scene_gallery_key, scene_gallery_path);
                writeSettingsToFile();
            } else {
                scene_gallery_path = shareData.nodeID_map.get(scene_gallery_key);
            }

            sceneViewModel.updateScenePushData(scene_alarm_map);
            sceneViewModel.updateSceneImagePath(scene_gallery_path);

            AppUtils.SceneConvertDone(getActivity(), cd.camId);
        }
    }

    private void setObserverEvents() {
        // Every observer is bound to the view lifecycle, so it stops with the view and is
        // registered again on each onCreateView.
        sceneViewModel.getActionSceneEvent().observe(getViewLifecycleOwner(), sceneId -> send_zwave_cmd(27, sceneId));

        // The disable event supplies a complete 12-int packet and bypasses send_zwave_cmd. Type 29
        // is set so that onPostExecute can read the scene id at index 7 and the new state at index
        // 11 back from this same array.
        sceneViewModel.getDisableSceneEvent().observe(getViewLifecycleOwner(), data -> {
            send_cmd_data = data;
            req_type = req_set_type;
            send_zwave_type = 29;
            new zwave_binery_on_off().execute(cd.camId);
        });

        // On a failed scene fetch the loading dialog is closed first. A server fail code becomes a
        // localized message. Otherwise failReason is treated as a command number and mapped by
        // selete_show_dialog_type; for example, 24 gives the getting-failed dialog, which also
        // backs out of the page.
        sceneViewModel.getGetSceneInfoFailEvent().observe(getViewLifecycleOwner(), failedReason -> {
            // The catches cover a dismiss whose dialog window is no longer valid. The same guard
            // is repeated around every show and dismiss of the loading dialog below.
            try {
                if (custom_dialog != null && custom_dialog.isShowing()) {
                    custom_dialog.dismiss();
                }
            } catch (NullPointerException e) {
                Log.i(_TAG, e.toString());
            } catch (IllegalArgumentException e) {
                Log.i(_TAG, e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i(_TAG, e.toString());
            }

            if (failedReason.hasFailCode) {
                String title = getResources().getText(R.string.warning).toString();
                String failCode = FailCodeConverter.toString(getResources(), failedReason.failReason);
                MessageDialog messageDialog = new MessageDialog(getActivity(), title, failCode);
                messageDialog.setCallback(isOK -> {
                });
                messageDialog.show();
            } else {
                selete_show_dialog_type(failedReason.failReason);
            }
        });

        // After a refresh, the button and list visibility is recomputed first, then the shared
        // counter text and the adapter are updated.
        sceneViewModel.getRefreshList().observe(getViewLifecycleOwner(), data -> {
            try {
                if (custom_dialog != null && custom_dialog.isShowing()) {
                    custom_dialog.dismiss();
                }
            } catch (NullPointerException e) {
                Log.i(_TAG, e.toString());
            } catch (IllegalArgumentException e) {
                Log.i(_TAG, e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i(_TAG, e.toString());
            }
            checkSceneListSize();

            if (shareData.scene_txt != null) {
                shareData.scene_txt.setText(String.valueOf(sceneViewModel.getSceneInfo(cd.camId).size()));
            }
            refreshList();
        });

        // One click event serves two modes. In remove mode, and only while the fragment is
        // visible, it asks for confirmation, leaves remove mode, redraws and sends command 21 with
        // the scene id. Otherwise it opens the settings menu.
        sceneViewModel.getClickSceneSettingEvent().observe(getViewLifecycleOwner(), sceneInfo -> {
            if (sceneViewModel.getRemoveStatus() && isVisible()) {
                AlertCustomDialog builder = new AlertCustomDialog(getActivity());
                builder.setMessage(R.string.remove_the_scene);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                    try {
                        Log.i(_TAG, "remove scene id " + sceneInfo.getSceneID());
                        sceneViewModel.changeRemoveStatus();
                        refreshList();
                        send_zwave_cmd(21, sceneInfo.getSceneID());
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // An ArrayIndexOutOfBoundsException while building the remove command is
                        // shown as the removal-failed dialog.
                        mAlertDialog = createDialog(REMOVE_FAILED_DIALOG);
                        mAlertDialog.show();
                    }
                });
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                });

                builder.create().show();
            } else {
                createMenuDialog(sceneInfo);
            }
        });

        // A push toggle resends the complete scene push configuration for this camera, not just
        // the entry that changed.
        sceneViewModel.getClickScenePushEvent().observe(getViewLifecycleOwner(), data ->
                new SetZwaveScenePushSettingstatusTask().execute(cd.camId));

        // Only users allowed to modify can open scene settings. The scene is first selected in the
        // shared view model. The settings fragment opens 200 ms later with request code 11, the
        // code whose branch in onActivityResult reloads all scenes.
        sceneViewModel.getGotoSceneSettingEvent().observe(getViewLifecycleOwner(), sceneInfo -> {
            if (checkUserAuthority()) {
                viewModel.selectSceneInfo(sceneInfo.getSceneID());
                Intent intent = new Intent();
                intent.setClass(getActivity(), ZwaveSceneIfThenWhen.class);
                Handler handler = new Handler();
                handler.postDelayed(() -> startFragmentForResult(R.id.rightFrameLayout,
                        SceneIfThenWhenFragment.newInstance(new Bundle()),
                        11), 200);
            }
        });
    }

    /**
     * Returns true when the device has no user management. Otherwise it returns true only for
     * users allowed to modify, and shows a toast to the rest.
     */
    private boolean checkUserAuthority() {
        if (CameraUtils.isSupportUserManagement(cd)) {
            if (AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())) {
                return true;
            } else {
                ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Called from onStop. It only records the first visible row into scrollPosision, and it does
     * nothing while the list has no layout manager.
     */
    private void removeObserverEvents() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            scrollPosision = layoutManager.findFirstVisibleItemPosition();
        }
    }

    /**
     * Reuses the room edit layout and relabels its three buttons. The first renames (13) and is
     * hidden from users without modify rights; the second restores the dynamic icon (18); the
     * third picks a picture (15). Each button dismisses mMenuDialog after acting, which works
     * because a click can only happen after mMenuDialog has been assigned and shown below.
     */
    private void createMenuDialog(SceneInfo sceneInfo) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit, null);

        Button moveBtn = view.findViewById(R.id.room_add_bt);
        Button renameBtn = view.findViewById(R.id.room_move_bt);
        Button deleteBtn = view.findViewById(R.id.room_remove_bt);

        if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())) {
            moveBtn.setVisibility(View.GONE);
        }

        moveBtn.setText(getResources().getString(R.string.rename_scene));
        renameBtn.setText(getResources().getString(R.string.dynamic_icon));
        deleteBtn.setText(getResources().getString(R.string.change_picture));

        moveBtn.setOnClickListener(view1 -> {
            onContextItemSelected(13, sceneInfo);
            mMenuDialog.dismiss();
        });

        renameBtn.setOnClickListener(view1 -> {
            onContextItemSelected(18, sceneInfo);
            mMenuDialog.dismiss();
        });

        deleteBtn.setOnClickListener(view1 -> {
            onContextItemSelected(15, sceneInfo);
            mMenuDialog.dismiss();
        });

        mMenuDialog = new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.settings))
                .setCancelable(false)
                .setView(view)
                .setPositiveButton(R.string.cancel, (dialog, which) -> {

                }).create();
        mMenuDialog.show();
    }

    // 13: rename, 15: pick a picture, 18: back to the dynamic icon
    public void onContextItemSelected(int V_MENU_, SceneInfo sceneInfo) {
        // Rename sets change_name and the target id before the dialog is built, because
        // createDialog reads change_name for the title and the later send uses selete_scene_id.
        switch (V_MENU_) {
            case 13: {
                change_name = true;

                if (device_type_name != null) {
                    device_type_name.setText(getResources().getString(R.string.rename_scene));
                }
                selete_scene_id = sceneInfo.getSceneID();

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                mAlertDialog = createDialog(Change_SCENE_NAME);
                mAlertDialog.show();
                break;
            }
            case 15:
                // Without storage permission, the permission is requested and nothing else
                // happens; the user must pick the option again after granting it.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    // notCloseFragment is raised before leaving for the picker and cleared again
                    // in onResume. The scene id is saved because onActivityResult receives only
                    // the picked image.
                    viewModel.notCloseFragment.setValue(true);
                    isWaitedForThread = true;
                    selete_scene_id = sceneInfo.getSceneID();

                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 15);
                }
                break;
            case 18:
                // Drops the scene's stored image path and redraws the list. No command is sent to
                // the device.
                int sceneId = sceneInfo.getSceneID();
                sceneViewModel.removeScenePath(sceneId);
                refreshList();
                break;
            default:
                break;
        }
    }

    /**
     * Notifies the adapter 100 ms later. If the RecyclerView is still computing a layout, the
     * notification is posted once more, because RecyclerView rejects data-change notifications
     * during layout.
     */
    private void refreshList() {
        binding.recyclerView.postDelayed(() -> {
            if (binding.recyclerView.getAdapter() != null) {
                if (binding.recyclerView.isComputingLayout()) {
                    binding.recyclerView.post(() -> binding.recyclerView.getAdapter().notifyDataSetChanged());
                } else if (binding.recyclerView.getAdapter() != null) {
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }, 100);
    }

    /**
     * Derives visibility from the scene count, the user's modify right and the layout mode. With
     * scenes, the big add panel hides and the list shows; the add and remove buttons show only for
     * users who may modify; the tip button shows in half-screen mode. Without scenes, every add
     * and remove button hides, along with the tip button and the list, and the big add panel shows
     * only for users who may modify.
     */
    private void checkSceneListSize() {
        Log.d("EricTest", "checkSceneListSize: sceneViewModel.getSceneInfo(cd.camId).size():"+sceneViewModel.getSceneInfo(cd.camId).size());
        if (sceneViewModel.getSceneInfo(cd.camId).size() > 0) {
            binding.bigAddLayout.setVisibility(View.GONE);

            if (!AuthorityUtils.isUserCanModify(viewModel.getUserAuthority()) &&
                    CameraUtils.isSupportUserManagement(cd)) {
                //OLD Half screen
                if (!NewHomeMainPage.show_scene_title && AppUtils.isUsingOldFullPage()) {
                    getActivity().findViewById(R.id.tip_btn).setVisibility(View.VISIBLE);
                    binding.addSceneHalfScreen.setVisibility(View.GONE);
                    binding.removeSceneHalfScreen.setVisibility(View.GONE);
                } else {
                    binding.sceneAddButton.setVisibility(View.GONE);
                    binding.sceneRemoveButton.setVisibility(View.GONE);
                }
            } else {
                //OLD Half screen
                if (!NewHomeMainPage.show_scene_title && AppUtils.isUsingOldFullPage()) {
                    getActivity().findViewById(R.id.tip_btn).setVisibility(View.VISIBLE);
                    binding.addSceneHalfScreen.setVisibility(View.VISIBLE);
                    binding.removeSceneHalfScreen.setVisibility(View.VISIBLE);
                } else {
                    binding.sceneAddButton.setVisibility(View.VISIBLE);
                    binding.sceneRemoveButton.setVisibility(View.VISIBLE);
                }
            }

            // With the new full-page back button, tablets never show it, while phones show it once
            // scenes exist.
            if (AppUtils.isUsingNewFullPageBackBtn()) {
                if(SplashScreen.isTablet){
                    binding.sceneBackButton.setVisibility(View.GONE);
                }else {
                    binding.sceneBackButton.setVisibility(View.VISIBLE);
                }
            }
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!AuthorityUtils.isUserCanModify(viewModel.getUserAuthority()) &&
                    CameraUtils.isSupportUserManagement(cd)) {
                //OLD Half screen
                if (!NewHomeMainPage.show_scene_title && AppUtils.isUsingOldFullPage()) {
                    getActivity().findViewById(R.id.tip_btn).setVisibility(View.GONE);
                    binding.addSceneHalfScreen.setVisibility(View.GONE);
                    binding.removeSceneHalfScreen.setVisibility(View.GONE);
                } else {
                    binding.sceneAddButton.setVisibility(View.GONE);
                    binding.sceneRemoveButton.setVisibility(View.GONE);
                }
                binding.bigAddLayout.setVisibility(View.GONE);
            } else {
                //OLD Half screen
                if (!NewHomeMainPage.show_scene_title && AppUtils.isUsingOldFullPage()) {
                    getActivity().findViewById(R.id.tip_btn).setVisibility(View.GONE);
                    binding.addSceneHalfScreen.setVisibility(View.GONE);
                    binding.removeSceneHalfScreen.setVisibility(View.GONE);
                } else {
                    binding.sceneAddButton.setVisibility(View.GONE);
                    binding.sceneRemoveButton.setVisibility(View.GONE);
                }
                binding.bigAddLayout.setVisibility(View.VISIBLE);
            }

            if (AppUtils.isUsingNewFullPageBackBtn() && !fullPage) {
                binding.sceneBackButton.setVisibility(View.INVISIBLE);
            }
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    private void setPWErrorBtn() {
        binding.pwErrorWarning.setOnClickListener(view -> {
            doPWErrorEvent();
        });
        binding.pwErrorWarningHalfScreen.setOnClickListener(view -> {
            doPWErrorEvent();
        });
    }

    /**
     * Gateway models ask for the admin account and password in place. Other models open the camera
     * info page with the video password field focused.
     */
    private void doPWErrorEvent() {
        if (CameraUtils.isSupportGateway(viewModel.getCurrentCameraDataFromRealm().
                model_id)) {
            showPasswordWarningDialogWithGateway();
        } else {
            showPasswordWarningDialog();
        }
    }

    private void showPasswordWarningDialog() {
        AlertCustomDialog mPasswordWarningDialog = new AlertCustomDialog(getActivity());
        mPasswordWarningDialog.setMessage(R.string.zwavedevice_connection_fail_with_wrong_password);
        mPasswordWarningDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
            // Opens NewHomeControlInfo with the stored camera record and the needFocusVideoPWEdit
            // flag, and applies the slide-up transition right after starting it.
            Intent intent = new Intent();
            Bundle mbundle = new Bundle();
            mbundle.putSerializable("CameraData", viewModel.getCurrentCameraDataFromRealm());
            intent.putExtras(mbundle);
            intent.setClass(getActivity(), NewHomeControlInfo.class);
            intent.putExtra("needFocusVideoPWEdit", true);
            startActivityForResult(intent, 1);
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        });
        mPasswordWarningDialog.setNegativeButton(R.string.cancel, (dialog, which) -> {
        });
        mPasswordWarningDialog.create().show();
    }

    /**
     * The OK listener is replaced after show(), and only the branch with both fields filled
     * dismisses the dialog. An empty field therefore keeps the dialog open and shows a hint
     * instead.
     */
    private void showPasswordWarningDialogWithGateway() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.authentication_dialog, null);

        EditText admin_account = (EditText)view.findViewById(R.id.username_edit);
        EditText admin_pw = (EditText)view.findViewById(R.id.password_edit);

        AlertCustomDialog builder = new AlertCustomDialog(getActivity())
                .setTitle(R.string.authentication)
                .setView(view)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> {

                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {

                });
        AlertCustomDialog alertDialog = builder.create();

        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String admin_account_str = admin_account.getText().toString();
                String admin_pw_str = admin_pw.getText().toString();

                if (admin_account_str.isEmpty()) {
                    admin_account.setHint(R.string.video_password_cant_empty);
                } else if (admin_pw_str.isEmpty()){
                    admin_pw.setHint(R.string.video_password_cant_empty);
                } else {
                    // Both values pass through AESUtils.encryptDecryptString and are stored in the
                    // camera record and the view model. The password flag is set to correct, and a
                    // new connection task starts with the new credentials.
                    CameraData scm = viewModel.getCurrentCameraDataFromRealm();

                    String save_account = AESUtils.encryptDecryptString(admin_account_str.getBytes());
                    String save_password = AESUtils.encryptDecryptString(admin_pw_str.getBytes());

                    scm.save_account = save_account;
                    scm.save_password = save_password;

                    viewModel.updateVideoPasswordByCamId(scm.camId, save_password);
                    viewModel.updateAdminDataByCamId(scm.camId, save_account, save_password);


                    NewHomeMainPage.isCurrentVideoPWCorrect = true;
                    CamreaConnecttionTask cameraConnecttionTask = new CamreaConnecttionTask();
                    cameraConnecttionTask.setAuthority(viewModel.getCurrentAuthority());
                    cameraConnecttionTask.execute(scm);
                    alertDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Creates the main-thread handler that the update listener posts to: message 1234 reconnects,
     * 5566 redraws the list, and 5678 marks the video password wrong and shows the warning. It
     * then restarts the listener so that the listener uses this newest handler.
     */
    private void startUpdateHandler() {
        updateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1234:
                        connectStart();
                        break;
                    case 5566:
                        refreshList();
                        break;
                    case 5678:
                        NewHomeMainPage.isCurrentVideoPWCorrect = false;
                        setPasswordWarningVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        };
        runDeviceUpdateListener();
    }

    /**
     * Closes any running listener first, so repeated onResume calls never leave two listeners
     * posting at once.
     */
    private void runDeviceUpdateListener() {
        stopDeviceUpdate();
        updateListener = new ZWaveNewSceneUpdateListener(updateHandler);
        updateListener.start();
    }

    private void stopDeviceUpdate() {
        if (updateListener != null) {
            updateListener.closeListening();
            updateListener = null;
            Log.e(_TAG, "devicesUpdateListener close");
        }
    }

    /**
     * Syncs the warning with the current password flag. After 50 ms it reloads the camera record,
     * fills in a missing password the same way onCreateView does, and starts a connection task
     * with the current authority. The new Handler replaces the field, so the failure dialogs
     * cancel only this latest one.
     */
    private void connectStart() {
        if (NewHomeMainPage.isCurrentVideoPWCorrect) {
            setPasswordWarningVisibility(View.GONE);
        } else {
            setPasswordWarningVisibility(View.VISIBLE);
        }

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cd = viewModel.getCurrentCameraDataFromRealm();
                if (cd.password == null) {
                    cd.password = NewHomeMainPage.cd.password;
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                }
                CamreaConnecttionTask cameraConnecttionTask = new CamreaConnecttionTask();
                cameraConnecttionTask.setAuthority(viewModel.getCurrentAuthority());
                cameraConnecttionTask.execute(cd);
            }
        }, 50);
    }

    /**
     * connectStart runs at once, but the listener's handler is created only 50 ms later. The list
     * is rebuilt only when no adapter is attached.
     */
    @Override
    public void onResume() {
        Log.d(_TAG, "onResume");

        isVisibleToUser = getUserVisibleHint();

        // Clears the flag that was raised before the image picker opened.
        if (viewModel.notCloseFragment.getValue() == Boolean.TRUE) {
            viewModel.notCloseFragment.setValue(false);
        }

        if (NewHomeMainPage.isCurrentVideoPWCorrect) {
            setPasswordWarningVisibility(View.GONE);
        } else {
            setPasswordWarningVisibility(View.VISIBLE);
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                startUpdateHandler();
            }
        }, 50);

        connectStart();

        if (binding.recyclerView.getAdapter() == null) {
            setListView();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(_TAG, "onPause");

        super.onPause();

        isVisibleToUser = false;
    }

    /**
     * Leaving remove mode, stopping the listener and saving the scroll row all happen before the
     * base class stops.
     */
    @Override
    public void onStop() {
        Log.d(_TAG, "onStop");

        sceneViewModel.resetRemoveStatus();
        stopDeviceUpdate();

        removeObserverEvents();

        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d(_TAG, "onDestroy");

        // With custom_dialog set to null, every later guarded show or dismiss does nothing, which
        // covers tasks that finish after this point.
        custom_dialog = null;

        super.onDestroy();
    }

    /**
     * A drag starts only on a long press, never on move, and the dragged row is drawn at 80% alpha
     * and 110% scale. The adapter is wrapped by the drag manager before it is set, and the manager
     * is attached once the adapter is in place. Finally a stored scroll row, if there is one, is
     * restored.
     */
    private void setListView() {
        final RecyclerView mRecyclerView = binding.recyclerView;

        final RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(150);
        mRecyclerViewDragDropManager.setDraggingItemAlpha(0.8f);
        mRecyclerViewDragDropManager.setDraggingItemScale(1.1f);

        mRecyclerView.setLayoutManager(new PreLoadLayoutManager(getActivity()));

        binding.recyclerView.addItemDecoration(new LinearDecoration(15));
        mRecyclerView.setAdapter(mRecyclerViewDragDropManager.createWrappedAdapter(new SceneItemListAdapter(sceneViewModel, cd.camId)));

        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
        // restore the recorded scroll position
        if (scrollPosision != -1){
            mRecyclerView.scrollToPosition(scrollPosision);
        }
    }

    private void setBackButton() {
        binding.sceneBackButton.setSelected(true);
        // Back returns the scene page to its half-screen form through the shared view model.
        binding.sceneBackButton.setOnClickListener(view -> viewModel.changeToHalfByPage(NewHomeMainPageViewModel.PageType.SCENE));
    }

    /**
     * Users without modify rights on a user-managed device get an INVISIBLE button, which keeps
     * its space. checkSceneListSize may later switch it to GONE. The three other button setters
     * follow the same rule.
     */
    private void setRemoveSceneButton() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) &&
                CameraUtils.isSupportUserManagement(cd)) {
            binding.sceneRemoveButton.setVisibility(View.INVISIBLE);
        } else {
            binding.sceneRemoveButton.setVisibility(View.VISIBLE);
        }
        binding.sceneRemoveButton.setOnClickListener(view -> {
            changeRemoveSceneStatus();
        });
    }

    // Remove Scene button in selector half screen
    private void setRemoveSceneButtonforedHalfScreen() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) &&
                CameraUtils.isSupportUserManagement(cd)) {
            binding.removeSceneHalfScreen.setVisibility(View.INVISIBLE);
        } else {
            binding.removeSceneHalfScreen.setVisibility(View.VISIBLE);
        }
        binding.removeSceneHalfScreen.setOnClickListener(view -> {
            changeRemoveSceneStatus();
        });
    }

    /**
     * Toggling remove mode redraws the list so that the rows reflect the new mode.
     */
    private void changeRemoveSceneStatus() {
        sceneViewModel.changeRemoveStatus();
        refreshList();
    }

    private void setAddSceneButton() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) &&
                CameraUtils.isSupportUserManagement(cd)) {
            binding.sceneAddButton.setVisibility(View.INVISIBLE);
        } else {
            binding.sceneAddButton.setVisibility(View.VISIBLE);
        }
        binding.sceneAddButton.setOnClickListener(view -> {
            addScene();
        });
    }

    /**
     * The limit is 60 when the device supports hotkeys and groups, and 30 otherwise. It is
     * compared with the combined scene and hotkey count, and the limit dialog appears only when
     * the total equals the limit exactly. For example, a hotkey-capable device with 60 entries
     * gets the group-limit dialog. Otherwise the keyboard is forced open and the name dialog is
     * built with change_name false.
     */
    private void addScene() {
        change_name = false;

        int maxSize;
        if (CameraUtils.isSupportHotkeyAndGroup(cd)) {
            maxSize = 60;
        } else {
            maxSize = 30;
        }

        if (maxSize == viewModel.getSceneAndHotketTotalSize()) {
            if (maxSize == 60) {
                mAlertDialog = createDialog(ADD_SCENE_GROUP_MAX_ERROR);
            } else {
                mAlertDialog = createDialog(ADD_SCENE_MAX_ERROR);
            }
            mAlertDialog.show();
        } else {
            if (device_type_name != null) {
                device_type_name.setText(getResources().getString(R.string.scene_create) + "\n    " + (getResources().getString(R.string.please_name_the_scene)));
            }

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            mAlertDialog = createDialog(Change_SCENE_NAME);
            mAlertDialog.show();
        }
    }

    private void setAddSceneButtonforedHalfScreen() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) &&
                CameraUtils.isSupportUserManagement(cd)) {
            binding.addSceneHalfScreen.setVisibility(View.INVISIBLE);
        } else {
            binding.addSceneHalfScreen.setVisibility(View.VISIBLE);
        }
        binding.addSceneHalfScreen.setOnClickListener(view -> {
            addScene();
        });
    }

    /**
     * The half-screen warning is updated to match only while the room title is hidden.
     */
    private void setPasswordWarningVisibility(int visibility) {
        binding.pwErrorWarning.setVisibility(visibility);

        //OLD HalfScreen
        if (!NewHomeMainPage.show_room_title.get()) {
            binding.pwErrorWarningHalfScreen.setVisibility(visibility);
        }
    }

    private void setGoToRoomBtn() {
    }

    //=============================== dialog =====================================
    private AlertCustomDialog createDialog(int id) {
        // Builds the dialog for an id without showing it; callers usually keep the result in
        // mAlertDialog and then call show. An id without a case returns null.
        switch (id) {
            case Authentication_dialog: {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.authentication_dialog, null);

                EditText admin_account = (EditText) view.findViewById(R.id.username_edit);
                EditText admin_pw = (EditText) view.findViewById(R.id.password_edit);

                AlertCustomDialog builder = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // The entries are encoded into Admin_data right away. With a camera
                            // record and a non-empty account, a settings request checks them; with
                            // no account, an error message reopens this dialog. Cancel finishes
                            // the activity.
                            Admin_data[0] = AESUtils.encryptDecryptString(admin_account.getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(admin_pw.getText().toString().getBytes());
                            if ((cd != null) &&
                                    (Admin_data[0] != null) &&
                                    (!Admin_data[0].equals(""))) {
                                new GetOtherSettingsSupportinfoTask()
                                        .execute(cd.camId);
                            } else if (cd == null) {
                                Log.e(_TAG, "Error - CameraData is NULL");
                            } else {
                                new MsgDialog(getActivity(), R.string.error, R.string.authnotnull,
                                        false, R.string.ok, (errorDialog, errorWhich) -> {
                                    mAlertDialog = createDialog(Authentication_dialog);
                                    mAlertDialog.show();
                                }).Show();
                            }
                            InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm2.hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm1.hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
                            getActivity().finish();
                        });
                return builder.create();
            }
            case ADD_SCENE_MAX_ERROR: {
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.exceeded_the_maximum_number_of_scene)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            }
            case ADD_SCENE_GROUP_MAX_ERROR: {
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.exceeded_the_maximum_number_of_scene_hotkey)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            }
            // Acknowledging this failure cancels anything the current handler still has queued,
            // such as a delayed send. The next three failure dialogs do the same.
            case Time_Out: {
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.sd_wait_timeout)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            }
            case SETTING_FAILED_DIALOG: {
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.set_zwave_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            }
            // Builds a temperature dialog with a comparison spinner. Its buttons and its spinner
            // listener take no action.
            case SET_PUSH_NODE_DIALOG: {

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_push_temperature_dialog, null);
                EditText temp_text = (EditText) view.findViewById(R.id.temp_edit);
                Spinner spinner = (Spinner) view.findViewById(R.id.zwave_spinner);
                final ArrayAdapter adapter = ArrayAdapter.createFromResource(getActivity(), R.array.zwave_big_small_than,
                        android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(R.layout.spinner_layout);
                spinner.setAdapter(adapter);
                spinner.setSelection(0);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });

                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.the_device_is_included_please_name_the_device)
                        .setView(view)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {

                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        })
                        .create();
            }
            case ADD_FAILED_DIALOG: {
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_add_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            }
            case REMOVE_FAILED_DIALOG: {
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_remove_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            }
            // A getting failure also backs out of the page through the activity's back handling,
            // as long as the fragment is still attached.
            case GETTING_FAILED_DIALOG: {
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.get_zwave_info_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            }
            // Shown for names longer than SCENE_NAME_MAX_LENGTH bytes; OK reopens the name dialog.
            case MODIFY_NODE_NAME_DIALOG: {
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.scene_name_exceeds_max_length)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            mAlertDialog = createDialog(Change_SCENE_NAME);
                            mAlertDialog.show();
                        })
                        .setCancelButtonGone()
                        .create();
            }
            case Change_SCENE_NAME: {
                // Each call inflates a fresh layout and rebinds the node_name and device_type_name
                // fields to it, so the OK handler reads the input field of the latest dialog.
                View mlayout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_change_node_name, null);
                node_name = mlayout.findViewById(R.id.node_name);
                node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                device_type_name = (TextView) mlayout.findViewById(R.id.support_type_name_txt);
                device_type_name.setTextSize(18);
                String title = "";
                String mess_text = "";
                // The title depends on change_name. For renames the message text is cleared, and
                // the helper text view is hidden in both modes.
                if (change_name == false) {
                    if (isAdded()) {
                        title = getActivity().getResources().getString(R.string.scene_create);
                        mess_text = (getResources().getString(R.string.please_name_the_scene));
                        device_type_name.setText(mess_text);
                    }
                } else {
                    if (isAdded()) {
                        title = getActivity().getResources().getString(R.string.rename_scene);
                        mess_text = (getResources().getString(R.string.rename_scene));
                        device_type_name.setText(mess_text);
                        device_type_name.setVisibility(View.GONE);
                    }
                    mess_text = "";
                }

                device_type_name.setVisibility(View.GONE);
                node_name.addTextChangedListener(new EditTextLimitWatcher(getActivity(), node_name));

                return new AlertCustomDialog(getActivity())
                        .setTitle(title)
                        .setMessage(mess_text)
                        .setView(mlayout)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // Checks run in this order, and each failure shows its own dialog
                            // whose OK reopens the name dialog. The checks are: a case-insensitive
                            // match with any existing scene name; an empty or blank name, or an
                            // encoding of one byte; a match with a hotkey name; an encoded length
                            // over 23 bytes. Because every scene is compared, renaming a scene to
                            // its own current name also counts as a duplicate.
                            get_node_name = node_name.getText().toString();
                            byte[] get_node_name_byte = StringUtils.encodeNamebyGSSc(get_node_name);

                            get_node_name_len = get_node_name_byte.length;
                            int scene_info_size = sceneViewModel.getSceneInfo(cd.camId).size();
                            for (int sceneCount = 0; sceneCount < scene_info_size; sceneCount++) {

                                if (get_node_name.equalsIgnoreCase(sceneViewModel.getSceneInfo(cd.camId).get(sceneCount).getSceneName())) {

                                    new AlertCustomDialog(getActivity())
                                            .setTitle(R.string.scene_name_can_not_be_the_same)
                                            .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                                mAlertDialog = createDialog(Change_SCENE_NAME);
                                                mAlertDialog.show();
                                            })
                                            .create().show();

                                    return;
                                }
                            }

                            if ((1 == get_node_name_len) ||
                                    (get_node_name.equalsIgnoreCase("")) ||
                                    (get_node_name.trim().equalsIgnoreCase(""))) {
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.scene_name_can_not_empty)
                                        .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                            mAlertDialog = createDialog(Change_SCENE_NAME);
                                            mAlertDialog.show();
                                        })
                                        .create().show();
                                return;
                            }

                            if (viewModel.checkScneNameWithHotkeyNameSame(get_node_name)) {
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.scene_name_can_not_be_the_same)
                                        .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                            mAlertDialog = createDialog(Change_SCENE_NAME);
                                            mAlertDialog.show();
                                        })
                                        .create().show();
                                return;
                            }

                            // For example, a name that encodes to 24 bytes fails here even though
                            // it passed the empty check.
                            if (SCENE_NAME_MAX_LENGTH < get_node_name_len) {
                                mAlertDialog = createDialog(MODIFY_NODE_NAME_DIALOG);
                                mAlertDialog.show();
                                return;
                            }

                            if (getActivity() != null) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    if (node_name != null) {
                                        imm.hideSoftInputFromWindow(node_name.getWindowToken(), 0);
                                    }
                                }
                            }
                            // header of 4 bytes for a new scene, 8 bytes (with scene id) for a rename
                            int item_count = 0;
                            // For example, a name that encodes to 5 bytes gives a 9-int buffer
                            // with the name at indices 4-8 for a new scene, or a 13-int buffer
                            // with the name at indices 8-12 for a rename. The header ints stay 0
                            // until send_zwave_cmd fills in the command code, length and scene id.
                            if (change_name == false) {
                                send_cmd_data = new int[get_node_name_len + 4];
                                item_count = 4;
                            } else {
                                send_cmd_data = new int[get_node_name_len + 8];
                                item_count = 8;
                            }
                            int send_cmd_byte_index = 0;
                            // The name is encoded again and copied from its first byte onward. The
                            // start offset set above is the only difference between the two
                            // branches.
                            byte[] get_node_name_byte2 = StringUtils.encodeNamebyGSSc(get_node_name);

                            if (change_name == false) {
                                for (int i = item_count; i < send_cmd_data.length; i++, send_cmd_byte_index++) {
                                    send_cmd_data[i] = get_node_name_byte2[send_cmd_byte_index];
                                }
                            } else {
                                for (int i = item_count; i < send_cmd_data.length; i++, send_cmd_byte_index++) {
                                    send_cmd_data[i] = get_node_name_byte2[send_cmd_byte_index];
                                }
                            }

                            try {
                                // The loading dialog shows now and is closed by the reply
                                // handling, after the delayed send below.
                                if ((custom_dialog != null) && (!custom_dialog.isShowing())) {
                                    custom_dialog.show();
                                }
                            } catch (NullPointerException e) {
                                Log.i(_TAG, e.toString());
                            } catch (IllegalArgumentException e) {
                                Log.i(_TAG, e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i(_TAG, e.toString());
                            }

                            // The send starts 500 ms after the loading dialog appears. The
                            // runnable reads change_name at that moment, then resets it so that
                            // the next dialog defaults to creating a scene.
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {

                                    isWaitedForThread = true;
                                    if (change_name == false) {
                                        send_zwave_cmd(20, 0);
                                    } else {
                                        send_zwave_cmd(22, selete_scene_id);
                                    }

                                    change_name = false;
                                }
                            }, 500);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm1.hideSoftInputFromWindow(node_name.getWindowToken(), 0);
                        })
                        .create();
            }
            default:
                break;
        }
        return null;
    }

    /**
     * Copies Admin_data into cd, picks the payload and request type for the command number,
     * records the number in send_zwave_type and starts one network task. Commands 25 and 99 both
     * fetch all scenes; the difference is what onPostExecute does with the reply. An unknown
     * number resends whatever send_cmd_data and req_type already hold.
     */
    public void send_zwave_cmd(int scene_cmd_type, int senn_id) {
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        switch (scene_cmd_type) {

            case 25:
            case 99: {
                send_cmd_data = SCENE_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;
            }
            case 5: {
                send_cmd_data = GET_ALL_NODES_INFO_DATA;
                req_type = req_get_type;
                break;
            }
            case 20: {
                // The buffer from the name dialog already holds the name after a 4-int header, and
                // the length written is everything after that header. For example, a 5-byte name
                // gives length 5, stored as 0 at index 2 and 5 at index 3.
                int scene_name_data_len = send_cmd_data.length - 4;
                int setting_data_lenght_byte[] = new int[]{(byte) (scene_name_data_len >> 8), (byte) (scene_name_data_len & 0xff)};
                Log.i("Qoo", "name size = " + scene_name_data_len);
                send_cmd_data[1] = 222;
                send_cmd_data[2] = setting_data_lenght_byte[0];
                send_cmd_data[3] = setting_data_lenght_byte[1];
                req_type = req_set_type;
                break;
            }
            case 21: {
                try {
                    // The loading dialog is shown here because the remove confirmation does not
                    // show it. Index 7 of the template then takes the scene id.
                    if ((custom_dialog != null) && (!custom_dialog.isShowing())) {
                        custom_dialog.show();
                    }
                } catch (NullPointerException e) {
                    Log.i(_TAG, e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i(_TAG, e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i(_TAG, e.toString());
                }
                send_cmd_data = SCENE_REMOVE_DATA;
                send_cmd_data[7] = senn_id;
                req_type = req_set_type;
                break;
            }
            case 19: {
                send_cmd_data = ROOM_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;
            }
            case 22: {
                // For a rename, the length counts the four ints after the header plus the name,
                // and index 7 gets the scene id. For example, a 5-byte name gives a 13-int buffer
                // and a length of 9.
                int scene_name_data_len = send_cmd_data.length - 4;
                int setting_data_lenght_byte[] = new int[]{(byte) (scene_name_data_len >> 8), (byte) (scene_name_data_len & 0xff)};
                Log.i("Qoo", "rename size = " + scene_name_data_len);
                send_cmd_data[1] = 224;
                send_cmd_data[2] = setting_data_lenght_byte[0];
                send_cmd_data[3] = setting_data_lenght_byte[1];
                send_cmd_data[7] = senn_id;
                req_type = req_set_type;
                break;
            }
            case 24: {

                send_cmd_data = SCENE_GET_INFO_DATA;
                req_type = req_get_type;
                break;
            }
            case 23: {
                // The length written here is the array length minus 2, so the 15-int template gets
                // 13 at index 3.
                send_cmd_data = SCENE_SET_PARAMETERS_DATA;
                int setting_data_lenght = send_cmd_data.length - 2;
                int setting_data_lenght_byte[] = new int[]{(byte) (setting_data_lenght >> 8), (byte) (setting_data_lenght & 0xff)};
                Log.i("Qoo", "Packet size = " + setting_data_lenght);
                send_cmd_data[2] = setting_data_lenght_byte[0];
                send_cmd_data[3] = setting_data_lenght_byte[1];
                req_type = req_set_type;

                break;
            }
            case 26: {
                send_cmd_data = SCENE_TOTAL_SCENES;
                req_type = req_get_type;
                break;
            }
            case 27: {
                send_cmd_data = SCENE_DO_ACTION;
                send_cmd_data[7] = senn_id;
                req_type = req_set_type;
                break;
            }
            case 28: {
                send_cmd_data = SCENE_GET_STATUS;
                req_type = req_get_type;
                break;
            }
            case 29: {
                // Uses the disable_status field for index 11. The disable observer sends its own
                // array instead of coming through here.
                send_cmd_data = SCENE_DISABLE;
                send_cmd_data[7] = senn_id;
                send_cmd_data[11] = disable_status;
                req_type = req_set_type;
                break;
            }
            default:
                break;
        }
        send_zwave_type = scene_cmd_type;
        // The task reads send_cmd_data, req_type and Admin_data when it runs, which is why all
        // three are set above before this call.
        new zwave_binery_on_off().execute(cd.camId);
    }

    /**
     * Maps a command number to its failure dialog. Fetch commands get the getting-failed dialog;
     * add and remove get their own dialogs; rename and parameters get the setting-failed dialog.
     * Other numbers, such as 27 or 29, show nothing. The remove dialog is the only one not stored
     * in mAlertDialog.
     */
    public void selete_show_dialog_type(int failReason) {
        switch (failReason) {
            case 5:
            case 19:
            case 24:
            case 25:
            case 26: {
                mAlertDialog = createDialog(GETTING_FAILED_DIALOG);
                mAlertDialog.show();
                break;
            }
            case 20: {
                mAlertDialog = createDialog(ADD_FAILED_DIALOG);
                mAlertDialog.show();
                break;
            }
            case 21: {
                createDialog(REMOVE_FAILED_DIALOG).show();
                break;
            }
            case 22:
            case 23: {
                mAlertDialog = createDialog(SETTING_FAILED_DIALOG);
                mAlertDialog.show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Serializes the whole shareData.nodeID_map into one preference string and commits it
     * synchronously. If serialization fails, the commit still runs but leaves that key unchanged.
     */
    public void writeSettingsToFile() {
        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = mySharedPreferences.edit();
        try {
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        editor.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 11 clears the selected scene, shows the loading dialog and asks the view model
        // to reload all scenes. The refresh and failure observers dismiss the dialog again.
        if (requestCode == 11) {
            viewModel.deselectSceneInfo();
            try {
                if ((custom_dialog != null) && (!custom_dialog.isShowing())) {
                    custom_dialog.show();
                }
            } catch (NullPointerException e) {
                Log.i(_TAG, e.toString());
            } catch (IllegalArgumentException e) {
                Log.i(_TAG, e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i(_TAG, e.toString());
            }

            sceneViewModel.getAllSceneInfo(cd);

        } else if (requestCode == 15) {
            // Request 15 resolves the picked image URI to a file path through the MediaStore DATA
            // column. The cursor is closed in every case, and the path is stored for
            // selete_scene_id only when both a row and the column were found.
            if ((resultCode == Activity.RESULT_OK) && (data != null)) {

                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                String picturePath = null;
                boolean pathRead = false;
                if (cursor != null) {
                    try {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                            pathRead = true;
                        }
                    } finally {
                        cursor.close();
                    }
                }

                if (pathRead) {
                    sceneViewModel.setSceneImagePath(selete_scene_id, picturePath);
                    refreshList();
                }
            }
        }
    }

    //==================================asyncTask======================================
    private class SetZwaveScenePushSettingstatusTask extends AsyncTask<String, Void, byte[]> {
        /**
         * Field initializers run when the task is constructed on the main thread, so the push
         * registration values and the scene push packet are captured before doInBackground starts.
         */
        String push_register = SplashScreen.registrationId;
        String deviced_ID = SplashScreen.deviceId;
        String igetui_app_key = NewHomeListPage.app_key;
        String igetui_master_secret = NewHomeListPage.master_secret;
        String igetui_client_id = NewHomeListPage.client_id;

        int scenePushSize = sceneViewModel.getTotalScenePush().size();
        int[] pushPackage = sceneViewModel.getScenePushPacket(cd.camId);

        /**
         * Sends one push-settings packet and expects no reply. Every exit returns null, so
         * onPostExecute has nothing to act on.
         */
        @Override
        protected byte[] doInBackground(String... params) {

            String camid = params[0];
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
                return null;
            }

            try {
                sock.setSoTimeout(35000);
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
                sock.close();
                return null;
            }

            // Reset message array list
            ByteArrayList.list = new ArrayList<Byte>();
            // Frame layout shared by the tasks here: the bytes 0xAB 0xCD, two size bytes filled in
            // last, a version byte, the message type, the tagged fields, and finally 0xfe. The
            // static list is replaced for each packet.
            ByteArrayList.list.add((byte) 0xAB);
            ByteArrayList.list.add((byte) 0xCD);

            // Set size field
            ByteArrayList.list.add((byte) 0);
            ByteArrayList.list.add((byte) 0);

            // Message format version
            ByteArrayList.list.add((byte) 2);

            // Message type
            ByteArrayList.add2(164);

            ByteArrayList.add2(2, camid); // Camera ID
            ByteArrayList.add2(14, Admin_data[0]); // Account ID
            ByteArrayList.add2(15, Admin_data[1]); // Password

            ByteArrayList.add2(165, push_register);

            ByteArrayList.add2(210, deviced_ID);

            ByteArrayList.add2(176, cd.name);

            ByteArrayList.add2(214, (char) 0x00, 1);

            ByteArrayList.add2(217, (char) 0x01, 1);
            Log.e("Eric", "scenePushSize:" + scenePushSize);
            // Bit 7 (0x80) of push_event shows whether any scene pushes exist. For example, 0x05
            // becomes 0x85 when there are pushes, and 0x85 becomes 0x05 when there are none. The
            // mask 0xff7f also drops any bits above bit 15.
            if (scenePushSize > 0) {
                ByteArrayList.add2(216, pushPackage, pushPackage.length);
                cd.push_event = (cd.push_event | 0x80);
            } else {
                cd.push_event = (cd.push_event & 0xff7f);
            }

            ByteArrayList.add2(166, cd.push_event);

            ByteArrayList.list.add((byte) 0xfe);

            // The size field counts everything after the first four bytes. For example, a 60-byte
            // packet stores 0x00 at index 2 and 0x38 (56) at index 3.
            int packetSize = ByteArrayList.list.size();
            ByteArrayList.list.set(2, (byte) ((packetSize - 4) >> 8));
            ByteArrayList.list.set(3, (byte) ((packetSize - 4) & 0xff));

            byte[] send_data = ByteArrayList.getByteArray();

            if (NewHomeListPage.Debug_only) {
                Log.i(_TAG, "info camid  =" + camid);
                Log.i(_TAG, "info push_register  =" + push_register);
                Log.i(_TAG, "info deviced_ID Len =" + deviced_ID);
                Log.i(_TAG, "info push_trigger  =" + cd.push_event);
            }

            InetAddress local_SERVERAddr;
            try {
                local_SERVERAddr = InetAddress.getByName("127.0.0.1");
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                sock.close();
                return null;
            }

            // The send needs no answer, and the socket closes right after it. An
            // InterruptedIOException falls through to the final close.
            DatagramPacket sendPacket = new DatagramPacket(send_data, packetSize, local_SERVERAddr, 6037);
            try {
                sock.send(sendPacket);
                sock.close();
                return null;
            } catch (InterruptedIOException e) {
                // socket is closed below
            } catch (IOException e) {
                Log.e(_TAG, "IOException, ie = " + e.toString());
                sock.close();
                return null;
            }

            sock.close();
            return null;
        }

        @Override
        protected void onPostExecute(byte[] ii) {
            super.onPostExecute(ii);
        }
    }


    /**
     * Sends one scene command built from the fragment's shared fields and handles its single reply
     * on the main thread. It also holds the parsers for reply status and for a single-node record,
     * and the mapping from Z-Wave generic and specific device classes to display names.
     */
    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String camid = params[0];

            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
                return null;
            }

            try {
                // A 43 s receive timeout. On timeout the task returns null, and onPostExecute
                // treats that as a failure.
                sock.setSoTimeout(43000);
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
                try {
                    sock.close();
                } catch (Exception e) {
                }
                return null;
            }
            // Reset message array list
            ByteArrayList.list = new ArrayList<Byte>();
            ByteArrayList.list.add((byte) 0xAB);
            ByteArrayList.list.add((byte) 0xCD);

            // Set size field
            ByteArrayList.list.add((byte) 0);
            ByteArrayList.list.add((byte) 0);

            // Message format version
            ByteArrayList.list.add((byte) 2);

            // Message type
            ByteArrayList.add2(0xFD);

            ByteArrayList.add2(1, channel_number, 1);

            ByteArrayList.add2(2, camid); // Camera ID
            ByteArrayList.add2(14, Admin_data[0]); // Account ID
            ByteArrayList.add2(15, Admin_data[1]); // Password

            // Tag 248 carries the set-or-get marker and tag 249 the command payload, each with its
            // full int-array length.
            ByteArrayList.add2(248, req_type, req_type.length);

            ByteArrayList.add2(249, send_cmd_data, send_cmd_data.length);

            ByteArrayList.list.add((byte) 0xfe);

            int packetSize = ByteArrayList.list.size();
            ByteArrayList.list.set(2, (byte) ((packetSize - 4) >> 8));
            ByteArrayList.list.set(3, (byte) ((packetSize - 4) & 0xff));

            byte[] send_data = ByteArrayList.getByteArray();

            InetAddress local_Addr;
            try {
                local_Addr = InetAddress.getByName("127.0.0.1");
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                sock.close();
                return null;
            }

            DatagramPacket sendPacket = new DatagramPacket(send_data, packetSize,
                    local_Addr, 6037);
            try {
                sock.send(sendPacket);
                // A 1 MiB buffer receives the reply, and the whole buffer is returned. The parsers
                // therefore rely on the length field in bytes 2-3, not on the array length.
                byte[] recvData = new byte[1024 * 1024];
                DatagramPacket recvPacket = new DatagramPacket(recvData, recvData.length);
                sock.setReceiveBufferSize(1024 * 1024);
                sock.receive(recvPacket);

                sock.close();
                return recvData;
            } catch (InterruptedIOException e) {
                Log.i(_TAG, "b sock.receive timeout!!!");
            } catch (IOException e) {
                Log.e(_TAG, "IOException, ie = " + e.toString());
                try {
                    sock.close();
                } catch (Exception ex) {
                }
                return null;
            }

            sock.close();
            return null;
        }


        @Override
        protected void onPostExecute(byte[] recvData) {
            // Skips all UI work once the host is finishing or the fragment is detached.
            if ((isFinishing()) || (getActivity() == null)) {
                return;
            }

            // With no reply, the failure dialog for send_zwave_type appears only if the loading
            // dialog was still showing. A timeout that arrives after that dialog was dismissed
            // shows nothing.
            if (recvData == null) {
                try {
                    if ((custom_dialog != null) && (custom_dialog.isShowing())) {
                        custom_dialog.dismiss();
                        selete_show_dialog_type(send_zwave_type);
                    }
                } catch (NullPointerException e) {
                    Log.i(_TAG, e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i(_TAG, e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i(_TAG, e.toString());
                }
                return;
            }

            // Status 0 means success. Any other value, including the negative framing errors,
            // leads to the failure dialog for the command, but only while the page is visible.
            int receive_status = zwave_parseReply(recvData);
            if (receive_status == 0) {

                switch (send_zwave_type) {
                    case 27: {
                        refreshList();
                        try {
                            if ((custom_dialog != null) &&
                                    (custom_dialog.isShowing())) {
                                custom_dialog.dismiss();
                            }
                        } catch (NullPointerException e) {
                            Log.i(_TAG, e.toString());
                        } catch (IllegalArgumentException e) {
                            Log.i(_TAG, e.toString());
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(_TAG, e.toString());
                        }
                        break;
                    }
                    case 29: {

                        // The payload is read back only when it has 12 ints, matching the
                        // SCENE_DISABLE layout: the scene id at index 7 and the new state at index
                        // 11.
                        if ((send_cmd_data != null) &&
                                (send_cmd_data.length == 12)) {
                            int[] tmp = send_cmd_data;
                            sceneViewModel.setChangeDisableScene(tmp[7], tmp[11], cd.camId);
                            refreshList();
                        }
                        try {
                            if ((custom_dialog != null) &&
                                    (custom_dialog.isShowing())) {
                                custom_dialog.dismiss();
                            }
                        } catch (NullPointerException e) {
                            Log.i(_TAG, e.toString());
                        } catch (IllegalArgumentException e) {
                            Log.i(_TAG, e.toString());
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(_TAG, e.toString());
                        }
                        break;
                    }
                    case 20: {

                        // A successful add is followed by a full reload (99). Its reply is used to
                        // select and open the newest scene.
                        viewModel.deselectSceneInfo();
                        send_zwave_cmd(99, 0);
                        break;
                    }
                    // Remove and rename both reload the scenes through the view model, whose
                    // refresh observer then closes the loading dialog.
                    case 21:
                    case 22: {
                        //Send get all scene name to refresh scene name
                        sceneViewModel.getAllSceneInfo(cd);
                        break;
                    }
                    case 99: {
                        // Parses the full scene list, stores it in the view model and in
                        // shareData, and treats the last entry as the scene just added. That scene
                        // is selected and its settings fragment opens 500 ms later with request
                        // code 11; for example, a reply with 4 scenes opens index 3.
                        if (isWaitedForThread) {
                            isWaitedForThread = false;
                        }

                        ZwaveSceneParseData tmpSceneParseData = new ZwaveSceneParseData();
                        tmpSceneParseData.Parse(recvData);

                        viewModel.initSceneInfoForRealm(tmpSceneParseData.ZwaveSceneAllInfoData);
                        shareData.sceneData = tmpSceneParseData;
                        checkSceneListSize();
                        try {
                            if ((custom_dialog != null) && (custom_dialog.isShowing())) {
                                custom_dialog.dismiss();
                            }
                        } catch (NullPointerException e) {
                            Log.i(_TAG, e.toString());
                        } catch (IllegalArgumentException e) {
                            Log.i(_TAG, e.toString());
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(_TAG, e.toString());
                        }
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }

                        // open the settings of the newly added scene
                        int last_item_index = tmpSceneParseData.ZwaveSceneAllInfoData.size() - 1;
                        Log.e("william", last_item_index + "");
                        viewModel.selectSceneInfo(tmpSceneParseData.ZwaveSceneAllInfoData.get(last_item_index).sceneID);

                        // The key joins camId, scene id and name with no separators; for example,
                        // camId "C1", scene 7 and name "Den" give "C17Den".
                        String scene_alarm_trigger_id = cd.camId + tmpSceneParseData.ZwaveSceneAllInfoData.get(last_item_index).sceneID + tmpSceneParseData.ZwaveSceneAllInfoData.get(last_item_index).sceneName;
                        Intent intent = new Intent();
                        Bundle mbundle = new Bundle();
                        mbundle.putInt("position", last_item_index);
                        mbundle.putString("sData_key", scene_alarm_trigger_id);
                        mbundle.putSerializable("CameraData", cd);
                        intent.putExtras(mbundle);
                        intent.setClass(getActivity(), ZwaveSceneIfThenWhen.class);
                        Handler handler = new Handler();
                        handler.postDelayed(() -> startFragmentForResult(R.id.rightFrameLayout, SceneIfThenWhenFragment.newInstance(mbundle),
                                11), 500);
                        break;
                    }
                    case 25: {
                        // A plain reload. It updates the shared counter and the stored list,
                        // closes the loading dialog, cancels queued handler work and redraws 500
                        // ms later, without opening any settings.
                        if (isWaitedForThread) {
                            isWaitedForThread = false;
                        }

                        ZwaveSceneParseData tmpSceneParseData = new ZwaveSceneParseData();
                        tmpSceneParseData.Parse(recvData);
                        if (shareData.scene_txt != null) {
                            shareData.scene_txt.setText("" + tmpSceneParseData.ZwaveSceneAllInfoData.size());
                        }

                        viewModel.initSceneInfoForRealm(tmpSceneParseData.ZwaveSceneAllInfoData);
                        try {
                            if ((custom_dialog != null) && (custom_dialog.isShowing())) {
                                custom_dialog.dismiss();
                            }
                        } catch (NullPointerException e) {
                            Log.i(_TAG, e.toString());
                        } catch (IllegalArgumentException e) {
                            Log.i(_TAG, e.toString());
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(_TAG, e.toString());
                        }
                        checkSceneListSize();
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }

                        Handler refreshHandler = new Handler();
                        refreshHandler.postDelayed(() -> refreshList(), 500);
                        break;
                    }
                    // These get and parameter commands only close the loading dialog; their reply
                    // data is not used.
                    case 23:
                    case 24:
                    case 26:
                    case 28:
                        try {
                            if ((custom_dialog != null) &&
                                    (custom_dialog.isShowing())) {
                                custom_dialog.dismiss();
                            }
                        } catch (NullPointerException e) {
                            Log.i(_TAG, e.toString());
                        } catch (IllegalArgumentException e) {
                            Log.i(_TAG, e.toString());
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(_TAG, e.toString());
                        }
                        break;
                    default:
                        break;
                }
            } else {
                try {
                    if ((custom_dialog != null) && (custom_dialog.isShowing())) {
                        custom_dialog.dismiss();
                    }
                } catch (NullPointerException e) {
                    Log.i(_TAG, e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i(_TAG, e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i(_TAG, e.toString());
                }
                Log.i("ClementDebug", "onPostExecute: scene getUserVisibleHint() = " + getUserVisibleHint());
                // The dialog is skipped when the page is not visible. An IllegalStateException
                // thrown while showing it is logged and ignored.
                if (isVisibleToUser) {
                    try {
                        Log.i("ClementDebug", "selete_show_dialog_type: " + send_zwave_type);
                        selete_show_dialog_type(send_zwave_type);
                    } catch (IllegalStateException e) {
                        Log.i("Qoo", "IllegalStateException");
                    }
                }
            }
        }

        /**
         * Returns -1 for a wrong magic, -2 unless byte 6 is 1, and -3 unless byte 5 is 254.
         * Otherwise it returns 0 for success or the failed-reason byte. Each field is a tag, a
         * length byte and a value: tag 9 gives the response, tag 10 the failed reason, and tag 102
         * a two-byte data length, after which the scan stops.
         */
        int zwave_parseReply(byte[] data) {
            // Parse the reply.
            if ((data[0] == (byte) 0xAB) && (data[1] == (byte) 0xCD)) {
                if (1 != data[6]) {
                    Log.e(_TAG, String.format("message format version %d incorrect", data[6]));
                    return -2;
                }

                int mtype = Utility.toUnsigned(data[5]);
                if (254 != mtype) {
                    Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
                            data[5], 254));
                    return -3;
                }
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        data[0], data[1]));
                return -1;
            }

            // msgLength from bytes 2-3 bounds the scan, and the next tag sits at the current index
            // plus the length plus 2. For example, tag 9 at index 6 with length 1 puts the next
            // tag at index 9.
            int msgLength = (Utility.toUnsigned(data[2]) << 8) + Utility.toUnsigned(data[3]);
            if (NewHomeListPage.Debug_only) {
                for (int i = 0; i < msgLength; i++) {
                    Log.i(_TAG, String.format("data [%d] = 0x%x", i, data[i]));
                }
            }

            int length_found = 0;
            int data_length = 0;
            // response and failed_reason both start at 1, so a reply without tag 9 returns 1 as a
            // failure.
            byte response = 1;
            byte failed_reason = 1;
            int firstToken = 6;
            int parseIndex;
            for (parseIndex = firstToken; parseIndex < msgLength;) {
                // The switch sees a signed byte, so only tags below 128 can match these cases as
                // written.
                switch (data[parseIndex]) {
                    case 9:
                        response = data[parseIndex+2];
                        break;
                    case 10:
                        failed_reason = data[parseIndex+2];
                        break;
                    case 102:
                        data_length = (Utility.toUnsigned(data[parseIndex+2])<<8) +
                                Utility.toUnsigned(data[parseIndex+3]);
                        length_found = 1;
                        break;
                    default:
                        break;
                }

                parseIndex = parseIndex + Utility.toUnsigned(data[parseIndex+1]) + 2;
                if (length_found != 0) {
                    break;
                }
            }

            // a reply carrying data counts as success
            if (data_length != 0) {
                // The scan stops right after tag 102, so a nonzero data length overrides any error
                // fields seen before it.
                response = 0;
                failed_reason = 0;
            }

            Log.d(_TAG, "Parse done!");

            if (response != 0) {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", response, failed_reason));
                return failed_reason;
            } else {
                Log.i(_TAG, String.format("Play success! modelID = %d", (byte) 0));
            }

            return 0;
        }

        /**
         * Applies the same framing checks as zwave_parseReply. It then looks for tag 0xF9 whose
         * first two value bytes equal 200, and copies a node record from fixed offsets 17 to 45
         * past the tag into the single_data fields. The name is built from the 20 bytes at offsets
         * 25 to 44 with the platform default charset. The device class becomes
         * single_support_device_name, which is shown in the name dialog if one exists. The method
         * returns 0 once the framing checks pass.
         */
        int Parse_zwave_single_data(byte[] data) {
            // Parse the reply.
            if ((data[0] == (byte) 0xAB) && (data[1] == (byte) 0xCD)) {
                if (1 != data[6]) {
                    Log.e(_TAG, String.format("message format version %d incorrect", data[6]));
                    return -2;
                }
                int mtype = Utility.toUnsigned(data[5]);
                if (254 != mtype) {
                    Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
                            data[5], 254));
                    return -3;
                }
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        data[0], data[1]));
                return -1;
            }

            int msgLength = (Utility.toUnsigned(data[2]) << 8) + Utility.toUnsigned(data[3]);
            int firstToken = 6;
            int parseIndex;
            int dataLength = 0;
            int checkNodeData = 0;

            for (parseIndex = firstToken; parseIndex < msgLength;) {
                switch (data[parseIndex]) {
                    // Tag 102 sets dataLength, which only bounds the debug dump below.
                    case 102:
                        dataLength = (Utility.toUnsigned(data[parseIndex + 2]) << 8) +
                                Utility.toUnsigned(data[parseIndex + 3]);
                        break;
                    // The cast makes 0xF9 match the signed value -7 that the switch receives.
                    case (byte) 0xF9:
                        checkNodeData = (Utility.toUnsigned(data[parseIndex + 2]) << 8) +
                                Utility.toUnsigned(data[parseIndex + 3]);
                        if (checkNodeData == 200) {
                            if (NewHomeListPage.Debug_only) {
                                for (int i = 0; i < dataLength; i++) {
                                    Log.i("Qoo", String.format("ii[%d] = 0x%x", i, data[i]));
                                }
                            }

                            single_data_node_index = Utility.toUnsigned(data[parseIndex + 17]);
                            single_data_capability = Utility.toUnsigned(data[parseIndex + 18]);
                            single_data_security = Utility.toUnsigned(data[parseIndex + 19]);
                            single_data_reserved = Utility.toUnsigned(data[parseIndex + 20]);
                            single_data_basic = Utility.toUnsigned(data[parseIndex + 21]);
                            single_data_generic = Utility.toUnsigned(data[parseIndex + 22]);
                            single_data_specific = Utility.toUnsigned(data[parseIndex + 23]);
                            single_data_node_id = Utility.toUnsigned(data[parseIndex + 24]);
                            single_data_node_name_have_data = Utility.toUnsigned(data[parseIndex + 25]);

                            single_data_node_name = new String(Arrays.copyOfRange(data, parseIndex+25, parseIndex+45));
                            single_data_num_cmds = Utility.toUnsigned(data[parseIndex + 45]);

                            parseSingleGenericType(single_data_generic, single_data_specific);
                            if (device_type_name != null) {
                                device_type_name.setText(getResources().getString(R.string.zwave_device_type) + " " + single_support_device_name);
                                node_name.setText("");
                            }
                        }
                        break;
                }
                parseIndex = parseIndex + Utility.toUnsigned(data[parseIndex+1]) + 2;
            }
            Log.d(_TAG, "Parse zwave single data done!");

            return 0;
        }

        /**
         * Switches on the generic class and, for some classes, on the specific class as well. An
         * unlisted generic class, or an unlisted specific class under 0x06, leaves
         * single_support_device_name unchanged. Under 0x02, 0x10 and 0x11, an unlisted specific
         * class gets a default name.
         */
        void parseSingleGenericType(int Generic, int Subclass) {
            switch (Generic) {
                case 0x01:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
                    break;
                case 0x02: {
                    switch (Subclass) {
                        case 0x01:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                            break;
                        case 0x02:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_scene_controller);
                            break;
                        case 0x03:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_installer_tool);
                            break;
                        case 0x04:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_set_top_box_device);
                            break;
                        case 0x05:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sub_system_controller_device);
                            break;
                        case 0x06:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_tv_device);
                            break;
                        case 0x07:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_gatewary_device);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                            break;
                    }
                    break;
                }
                case 0x03: {
                    // Under 0x03, specific class 0x12 gets the doorbell name and every other value
                    // gets the satellite receiver name.
                    if (Subclass == 0x12) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_door_bell);
                    } else {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_satellite_receiver);
                    }
                    break;
                }
                case 0x04:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_display_device);
                    break;
                case 0x05:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_secure_extender);
                    break;
                case 0x06: {
                    switch (Subclass) {
                        case 0x01:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_general_appliance);
                            break;
                        case 0x02:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_kitchen_appliance);
                            break;
                        case 0x03:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_laundry_appliance);
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 0x07:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_notification_sensor);
                    break;
                case 0x08:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_thermostat);
                    break;
                case 0x09:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_window_covering);
                    break;
                case 0x0F:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_repeater_slave);
                    break;
                case 0x10: {
                    switch (Subclass) {
                        case 0x01:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;
                        case 0x02:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_binary);
                            break;
                        case 0x03:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_binary_scene_switch);
                            break;
                        case 0x04:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_power_strip_device);
                            break;
                        case 0x05:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_siren_device);
                            break;
                        case 0x06:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_open_close_device);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;
                    }
                    break;
                }
                case 0x11: {
                    switch (Subclass) {
                        case 0x01:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_light_dimmer);
                            break;
                        case 0x02:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_multilevel);
                            break;
                        case 0x04:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_multilevel_scene_switch);
                            break;
                        case 0x08:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_fan_switch);
                            break;
                        // Specific classes 0x03, 0x05, 0x06 and 0x07 share the default
                        // motor-control name.
                        case 0x03:
                        case 0x05:
                        case 0x06:
                        case 0x07:
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_motor_control);
                            break;
                    }
                    break;
                }
                case 0x12:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_remote_switch);
                    break;
                case 0x13:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_toggle_switch);
                    break;
                case 0x15:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_zip);
                    break;
                case 0x16:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_residential_HRV);
                    break;
                case 0x17:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_security_panel);
                    break;
                case 0x18:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_wall_controller);
                    break;
                case 0x20: {
                    if (Subclass == 0x01) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_routing_sensor_binary);
                    } else {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_binary);
                    }
                    break;
                }
                case 0x21:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_multilevel);
                    break;
                case 0x30:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_meter_pulse);
                    break;
                case 0x31:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_meter);
                    break;
                case 0x40:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_door_lock);
                    break;
                case 0x50:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_energy_production);
                    break;
                case 0xA1: {
                    switch (Subclass) {
                        // Specific classes 0x06 to 0x0A are named as a smoke sensor; all others
                        // get the general alarm sensor name.
                        case 0x06:
                        case 0x07:
                        case 0x08:
                        case 0x09:
                        case 0x0A:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_smoke_sensor);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_alarm_device);
                            break;
                    }
                    break;
                }
                case 0xFF:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_non_interoperable);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks the admin credentials by asking the local service for the supported settings: a
     * version-1 request of type 88 that expects a reply of type 89. Success copies Admin_data into
     * cd. A reason of 26 reopens the authentication dialog, and any other failure, or no reply at
     * all, finishes the activity after an error message.
     */
    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {

        private boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            try {
                if ((custom_dialog != null) && (!custom_dialog.isShowing())) {
                    custom_dialog.show();
                }
            } catch (NullPointerException e) {
                Log.i(_TAG, e.toString());
            } catch (IllegalArgumentException e) {
                Log.i(_TAG, e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i(_TAG, e.toString());
            }
        }

        @Override
        protected byte[] doInBackground(String... params) {

            String camid = params[0];

            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
                return null;
            }

            try {
                // A 10 s timeout, shorter than the 43 s used for scene commands.
                sock.setSoTimeout(10000);
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
                sock.close();
                return null;
            }

            // Create new message array list
            ByteArrayList.list = new ArrayList<Byte>();
            ByteArrayList.list.add((byte) 0xAB);
            ByteArrayList.list.add((byte) 0xCD);

            // Set size field
            ByteArrayList.list.add((byte) 0);
            ByteArrayList.list.add((byte) 0);

            // Message format version 1
            ByteArrayList.list.add((byte) 1);

            // Message type
            ByteArrayList.list.add((byte) 88);

            ByteArrayList.list.add((byte) 1);
            ByteArrayList.list.add((byte) 1);
            ByteArrayList.list.add((byte) 1);

            // Account ID
            ByteArrayList.add(2, camid);

            // Admin username+password
            ByteArrayList.add(14, Admin_data[0]);
            ByteArrayList.add(15, Admin_data[1]);

            // End
            ByteArrayList.list.add((byte) 0xfe);

            // Only index 3 is written, with the low byte of size minus 4, and index 2 keeps 0. For
            // example, a 40-byte packet stores 36 at index 3.
            int packetSize = ByteArrayList.list.size();
            ByteArrayList.list.set(3, (byte) (packetSize - 4));

            byte[] send_data = ByteArrayList.getByteArray();

            InetAddress local_Addr;
            try {
                local_Addr = InetAddress.getByName("127.0.0.1");
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                sock.close();
                return null;
            }

            DatagramPacket sendPacket = new DatagramPacket(send_data, packetSize, local_Addr, 6037);
            try {
                sock.send(sendPacket);
                // Receives at most 1514 bytes into the buffer that is returned.
                byte[] ii = new byte[1514];
                DatagramPacket recvPacket = new DatagramPacket(ii, ii.length);
                sock.receive(recvPacket);

                sock.close();
                return ii;
            } catch (InterruptedIOException e) {
                Log.i(_TAG, "sock.receive timeout!!!");
            } catch (IOException e) {
                Log.e(_TAG, "IOException, ie = " + e.toString());
                sock.close();
                return null;
            }

            sock.close();
            return null;
        }

        @Override
        protected void onPostExecute(byte[] ii) {

            if (cancelled) {
                return;
            }

            if (ii == null) {
                try {
                    if ((custom_dialog != null) && (custom_dialog.isShowing())) {
                        custom_dialog.dismiss();
                    }
                } catch (NullPointerException e) {
                    Log.i(_TAG, e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i(_TAG, e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i(_TAG, e.toString());
                }

                DialogInterface.OnClickListener positive_listener;
                int errId = R.string.get_settings_failed;

                // With no reply, the activity finishes once the error is acknowledged.
                positive_listener = (dialog, which) -> getActivity().finish();

                new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, positive_listener).Show();
                return;
            }

            // Client received
            int parse_status = parseReply(ii);
            // On success the encoded credentials become the camera record's saved ones, and no
            // message is shown.
            if (parse_status == 0) {
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];
            } else {

                int errId;
                // Reasons 4, 5 and 26 have their own messages. Any other reason, including the
                // negative framing codes, gets the generic message.
                switch (parse_status) {
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    case 26:
                        errId = R.string.usernameerror;
                        break;
                    default:
                        errId = R.string.getsettings_get_Other_settings_failed;
                        break;
                }
                Log.e(_TAG, "Faield reason = " + parse_status + ". errId = " + errId);

                DialogInterface.OnClickListener positive_listener;
                if (parse_status == 26) {
                    positive_listener = (dialog, which) -> {
                        mAlertDialog = createDialog(Authentication_dialog);
                        mAlertDialog.show();
                    };
                } else {
                    positive_listener = (dialog, which) -> getActivity().finish();
                }

                new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                        positive_listener).Show();
                return;
            }
        }


        /**
         * Unlike zwave_parseReply, this reads the version from byte 4 and requires type 89. The
         * tag loop collects the response (tag 9), the failed reason (tag 10) and the model id (tag
         * 40), scanning up to msgLength without stopping early. It returns 0 only when tag 9 was
         * seen with the value 0; otherwise it returns the failed reason, which defaults to 1.
         */
        int parseReply(byte[] data) {
            // Parse the reply.
            if ((data[0] == (byte) 0xAB) && (data[1] == (byte) 0xCD)) {
                if (1 != data[4]) {
                    Log.e(_TAG, String.format("message format version %d incorrect", data[4]));
                    return -2;
                }

                int mtype = Utility.toUnsigned(data[5]);
                if (89 != mtype) {
                    Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
                            data[5], 89));
                    return -3;
                }
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        data[0], data[1]));
                return -1;
            }

            byte response = 1;
            byte failed_reason = 1;
            int msgLength = (Utility.toUnsigned(data[2]) << 8) + Utility.toUnsigned(data[3]);

            int firstToken = 6;
            byte modelID = 0;
            int i;
            for (i = firstToken; i < msgLength;) {
                switch (data[i]) {
                    case 9:
                        response = data[i + 2];
                        break;
                    case 10:
                        failed_reason = data[i + 2];
                        break;
                    case 40:
                        modelID = data[i + 2];
                        break;
                    default: {
                        break;
                    }
                }
                i = i + Utility.toUnsigned(data[i + 1]) + 2;
            }

            Log.d(_TAG, "Parse done!");

            if (response == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("admin responseCode = %d, failedReason = %d", response, failed_reason));
                return failed_reason;
            }
        }
    }
}
