/*
 * Shows a gateway's rooms and groups as two drag-sortable lists and turns list events into Z-Wave
 * requests, each sent as one UDP packet to a service on the loopback address at port 6037. The
 * lifecycle methods connect the pieces: onResume builds or refreshes the lists, starts the camera
 * connection and subscribes to view-model events and device updates, and onStop undoes all of this
 * and saves the scroll positions. Room requests go through send_zwave_cmd. It places a command
 * array and a request-type template in shared fields and then runs zwave_binery_on_off, whose
 * onPostExecute checks the reply and starts the follow-up request, for example the reload of all
 * room info. Groups, icons, colour bulbs and sensor charts go through NewRoomPageViewModel,
 * NewHomeMainPageViewModel and the dialogs built in this class.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.primitives.Ints;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.AbusUtils.LinearDecoration;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.RoomSensorChartFragment;
import com.cydenex.mCamView2.HDFragments.ZwaveRoomSettingsFragment2;
import com.cydenex.mCamView2.RoomPageUtils.GroupItemListAdapter;
import com.cydenex.mCamView2.RoomPageUtils.RoomItemListAdapter;
import com.cydenex.mCamView2.databinding.ZwaveNewRoomViewBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraTask.GetZwaveHistoryRecordTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PreLoadLayoutManager;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveHistoryRecordsData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the device update callback, so deviceUpdateStatus runs while this page is registered
 * with ZwaveDeviceUpdateListener. Registration happens in onResume and is removed in onStop.
 */
public class ZwaveNewRoomPage extends SVFragment implements ZwaveDeviceUpdateListener.UpdateListener {
    private static final String _TAG = "ZwaveNewRoomPage";
    /**
     * Static, so the first visible room row saved in onStop survives a new instance of this
     * fragment. setRoomListView scrolls back to it, and -1 means that no position has been saved
     * yet.
     */
    public static int scrollPosision = -1;
    /**
     * Group list counterpart of scrollPosision, written in onStop and read by setGroupListView.
     */
    public static int groupScrollPosision = -1;
    public static boolean selete_room = false;
    boolean get_all_node_status = false;
    boolean is_setting = false;
    boolean switch_alarm = false;
    /**
     * Ids passed to onCreateDialog. Time_Out is also the message code that mHandler handles after
     * room info is parsed. Authentication_dialog is also the id passed to the host activity's
     * showDialog when no account is stored.
     */
    private final static int SETTING_FAILED_DIALOG = 2;
    private final static int Time_Out = 1;
    private final static int ADD_FAILED_DIALOG = 5;
    private final static int REMOVE_FAILED_DIALOG = 6;
    private final static int GETTING_FAILED_DIALOG = 7;
    private final static int ADD_ROOM_MAX_ERROR = 8;
    private final static int ADD_ROOM_GROUP_MAX_ERROR = 9;
    private final static int ADD_ROOM_NAME = 0;
    private final static int Authentication_dialog = 3;
    private final static int MODIFY_NODE_NAME_DIALOG = 4;
    private static final String UTF8 = "UTF-8";
    int total_count = 3;
    int selete_position = -1;
    int now_position = 0;
    Bundle bundle;
    private AlertCustomDialog mAlertDialog;
    CameraData cd;
    /**
     * Used both as the limit for the text watcher and as the limit on the encoded byte count. A
     * room or group name whose encoded form is 24 bytes or longer is rejected, so the longest
     * accepted name encodes to 23 bytes.
     */
    private final static int ROOM_NAME_MAX_LENGTH = 24;
    MsgDialog md;
    /**
     * Account at index 0 and password at index 1, sent as tags 14 and 15 in every request. They
     * come from the stored camera data in onCreateView or from the authentication dialog. A null
     * or empty account makes every set request ask for credentials instead of sending.
     */
    String[] Admin_data = new String[2];
    /**
     * Replaced by the parsed all-nodes reply in onPostExecute and then published through
     * shareData.deviceData.
     */
    ZwaveParseData zData_get = new ZwaveParseData();
    /**
     * Sent as the tag 1 entry of each transparent request packet.
     */
    int[] channel_number = {0, 0};

    int set_cmd_class;
    int set_cmd_node_id;
    String tmp_str;
    int send_cmd_status;
    int push_resend_status;

    //212  add room name
    //213  remove room
    //214	add a node to room
    //215	remove a node from room
    //216  set room name
    //217  get room info
    //218  get all room info
    //219  get total rooms
    //220  set room parameters

    int[] req_set_type = {1, 0, 0, 0, 0};
    int[] req_get_type = {0, 0, 0, 0, 0};
    /**
     * Points at req_set_type, whose first element is 1, or at req_get_type, whose first element is
     * 0. It holds a reference, not a copy. The senders check element 0 to decide whether a stored
     * account is required, and the whole array goes out as tag 0xF8.
     */
    int[] req_type = {0, 0, 0, 0, 0};

    /**
     * Command entries sent as tag 0xF9 by the next zwave_binery_on_off run. Usually it refers to
     * one of the template arrays by reference, so writing an index here changes the template
     * itself.
     */
    int[] send_room_cmd_data;
    /**
     * Kind of request in flight: 5, 13 to 21, or 22 for power on/off. onPostExecute and
     * checkByteHeader branch on it to choose the follow-up request or the failure dialog.
     */
    int send_zwave_type;

    // Change Node Name function
    TextView device_type_name = null;
    /**
     * Kept as a field so that dismissDialog and the add-room OK handler can reach the name field
     * of the prompt currently shown.
     */
    EditText room_name = null;
    /**
     * Room or group id shared between a dialog and a later step. The remove command writes it into
     * ROOM_REMOVE_DATA. The photo picker result saves the chosen image against it, and add or
     * remove replies clear the custom image stored for it.
     */
    int selete_room_id;
    String get_room_name;
    /**
     * Byte count of the encoded room name. It fixes the size of the add-room command and is
     * checked against ROOM_NAME_MAX_LENGTH.
     */
    int get_room_name_len;

    /**
     * Node ids that checkByteHeader finds in failure reports, stored as boxed ints. Each power
     * command clears it before sending, so failures from earlier commands are not counted again.
     */
    ArrayList failNodeList;
    int count_list;
    int lastItem;
    int scrollState;
    int visibleItemCount;

    /**
     * Pattern for validating node names.
     */
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?" +
            "|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    Pattern pattern_for_nodeName = Pattern.compile(reg);
    int cursorPos = 0;

    /**
     * Process-wide singleton. Here it receives the parsed all-node data and the chart history
     * records, and it holds the room-count text view that is updated after room info arrives.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();


    /**
     * Created on demand in onPostExecute to delay the room-info reload or a busy retry by 500 ms.
     * The failure dialogs and onDestroy remove its pending callbacks, which cancels that delayed
     * work.
     */
    Handler handler;

    /**
     * Centred spinner used for room add and remove, group loading, credential checks and chart
     * requests. onDestroy sets it to null, and every use checks for null first.
     */
    LoadingDialog custom_dialog;
    /**
     * Request codes. ADD_ROOM_RESULT and ROOM_SETTING_RESULT share one refresh branch in
     * onActivityResult. The two photo codes decide whether a picked image is stored for a room
     * (image type 0) or a group (image type 1).
     */
    private static final int ADD_ROOM_RESULT = 12;
    private static final int ROOM_SETTING_RESULT = 13;
    private static final int PHOTO_RESULT = 15;
    private static final int GROUP_PHOTO_RESULT = 35;

    /**
     * While true, taps on add room are ignored, and a confirmed add-room request waits on a
     * polling thread before sending. onPostExecute clears it once a power command finishes with no
     * multicast payload left, and a successful settings result clears it too.
     */
    boolean is_wait_power_progress_btn = false;

    /**
     * Spinner shown while a power command is in the SEND or WAITING state. It is closed when any
     * reply, or the lack of one, comes back.
     */
    LoadingDialog load_dialog;

    /**
     * Runs the work 50 ms later on the main looper. It first sets the password warning from the
     * shared correctness flag. Only while this page is visible does it reload the camera data,
     * fill in a missing password from the home page's camera and store it, and then start the
     * connection task with the current authority.
     */
    private void connectStart() {

        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(() -> {
            if (NewHomeMainPage.isCurrentVideoPWCorrect) {
                setPasswordWarningVisibility(View.GONE);
            } else {
                setPasswordWarningVisibility(View.VISIBLE);
            }
            if(isVisible()) {
                cd = viewModel.getCurrentCameraDataFromRealm();
                // A null video password is copied from the home page's camera data and saved by
                // camera id, so the connection task and later requests have one.
                if (cd.password == null) {
                    cd.password = NewHomeMainPage.cd.password;
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                }
                // The task is given a fresh read from Realm, not the cd object updated just above.
                CamreaConnecttionTask task = new CamreaConnecttionTask();
                task.setAuthority(viewModel.getCurrentAuthority());
                task.execute(viewModel.getCurrentCameraDataFromRealm());
            }
        }, 50);


    }

    /**
     * Posts the restore event to the gateway activity first and then finishes, so the receiver
     * gets the event before this page closes.
     */
    @Override
    public void onBackPressed() {
        sendBackEventByEventBus();
        finish();
        super.onBackPressed();
    }

    /**
     * Room info parsed from the last get-all-rooms reply.
     */
    private ArrayList<ZwaveRoomInfoData> zwaveRoomAllInfoDataArray = new ArrayList<>();

    /**
     * Receives the Time_Out message sent from the room-info parse thread in onPostExecute. The
     * room-count text, the Realm store and the list refresh therefore run on this handler's thread
     * and not on that worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Time_Out: {
                    if (shareData.room_txt != null) {
                        shareData.room_txt.setText("" + zwaveRoomAllInfoDataArray.size());
                    }
                    // Stores the parsed rooms in Realm before the refresh event, so the adapters
                    // read the new data when they redraw.
                    roomViewModel.initRoomInfosForRealm(zwaveRoomAllInfoDataArray);
                    dismissLoadingDialog();
                    roomViewModel.callRefreshListEvent();
                }
                break;
            }
        }

    };
    private NewRoomPageViewModel roomViewModel;
    int room_count;
    private NewHomeMainPageViewModel viewModel;
    boolean resetText;
    boolean allControlLoadShowing = false;
    private boolean fullPage = false;

    /**
     * Devices targeted by the latest power command. After the last reply, checkByteHeader splits
     * this list into failed and successful devices.
     */
    ArrayList<ZwaveAllInfoData> currentNodeIdlist = new ArrayList<>();
    /**
     * Working list that checkByteHeader fills from currentNodeIdlist and clears before it shows
     * each failure message.
     */
    ArrayList<ZwaveAllInfoData> failedDevices = new ArrayList<>();

    /**
     * Singleton that delivers deviceUpdateStatus calls. It is registered in onResume and
     * unregistered in onStop.
     */
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();
    private ZwaveNewRoomViewBinding binding;

    int first_node_count;
    /**
     * Inflates the view and creates both spinners. Both view models are taken from the activity,
     * so their state outlives this fragment. The stored admin credentials are copied into
     * Admin_data. Buttons are wired before the layout rules run, and each list is built only when
     * it has no adapter yet. If the view model already selected the group page, that page shows
     * first and its button visibility is computed at once.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater ,R.layout.zwave_new_room_view, container, false);
        setupCustomTextFont(binding.relayout);
        custom_dialog = new LoadingDialog(getActivity(), Gravity.CENTER);
        custom_dialog.setAnimatorStartDelay(0);
        load_dialog = new LoadingDialog(getActivity(), 0);
        selete_room=true;
        TextView title = binding.textView1;
        title.setTypeface(AppUtils.getTypefaceByCustom(getActivity().getResources().getAssets()));
        viewModel = new ViewModelProvider(getActivity()).get(NewHomeMainPageViewModel.class);
        roomViewModel = new ViewModelProvider(getActivity()).get(NewRoomPageViewModel.class);

        // The password is repaired before Admin_data is copied, so cd is complete before any
        // request can start.
        cd = viewModel.getCurrentCameraDataFromRealm();
        if (cd.password == null) {
            cd.password = NewHomeMainPage.cd.password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        unregisterBackPressedEvent();

        unregisterKeyDownEvent();

        setAddRoomButton();
        setRemoveRoomButton();
        setVideoPasswordWarningBtn();

        setBackButton();
        setRemoveRoomButtonforedHalfScreen();
        setAddRoomButtonforedHalfScreen();
        setGotoGroupButton();
        setGotoRoomButton();

        // The old full-page style without a room title uses the half-screen button row instead of
        // the main one. Otherwise the half-screen add and remove buttons are removed or just
        // hidden, depending on the back-button style.
        if(!NewHomeMainPage.show_room_title.get() && AppUtils.isUsingOldFullPage()){
            binding.buttonlayoutRoom.setVisibility(View.GONE);
            binding.roomHalfScreenLayout.setVisibility(View.VISIBLE);
        }else{
            if(AppUtils.isUsingNewFullPageBackBtn()){
                binding.addRoomHalfScreen.setVisibility(View.GONE);
                binding.removeRoomHalfScreen.setVisibility(View.GONE);
            }else{
                binding.addRoomHalfScreen.setVisibility(View.INVISIBLE);
                binding.removeRoomHalfScreen.setVisibility(View.INVISIBLE);

            }
        }
        // Tablets hide the back button and clear its icon.
        if (SplashScreen.isTablet) {
            binding.zwaveBack.setVisibility(View.GONE);
            binding.zwaveBack.setBackgroundResource(R.drawable.empty_icon);
        }
        dismissLoadingDialog();
        failNodeList = new ArrayList();

        // Restores the page the view model last selected. Without that, the room page is shown
        // with its label highlighted.
        if(roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.GROUPPAGE) {
            binding.recyclerGroupView.setVisibility(View.VISIBLE);
            binding.recyclerRoomView.setVisibility(View.GONE);
            binding.textView1.setText(R.string.group);
            binding.gotoroom.setTextColor(getActivity().getResources().getColor(R.color.zwave_new_live_numbers));
            binding.gotogroup.setTextColor(getActivity().getResources().getColor(R.color.zwave_scene_title_text_background));
            checkHasNullGroup();
        }else {
            binding.gotoroom.setTextColor(getActivity().getResources().getColor(R.color.zwave_scene_title_text_background));
        }
        if(binding.recyclerRoomView.getAdapter() == null )
            setRoomListView();
        if(binding.recyclerGroupView.getAdapter() == null )
            setGroupListView();
        return binding.getRoot();
    }

    /**
     * Posts an event from this class to GatewayMainPageActivity with restoreStatus set to true.
     */
    private void sendBackEventByEventBus() {
        EventMessage eventMessage = new EventMessage(getClass().getName(),GatewayMainPageActivity.class.getName());
        eventMessage.putBoolean("restoreStatus", true);
        sendMessageByEventBus(eventMessage);
    }

    /**
     * Sets which list, which add and remove buttons and the large add area are shown, based on the
     * selected page, the user's rights and the number of groups. With user management supported
     * and no modify rights, every add and remove button is hidden. Without user management the
     * rights check is skipped. For example, on the group page with modify rights and zero groups,
     * bigAddLayout becomes visible, recyclerGroupView is gone and both pairs of add and remove
     * buttons are invisible.
     */
    private void checkHasNullGroup() {
        if(CameraUtils.isSupportUserManagement(roomViewModel.getSelectedCameraInfo(cd.camId).getFunction_bits())){
            if(roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.ROOMPAGE) {
                binding.bigAddLayout.setVisibility(View.GONE);
                binding.recyclerRoomView.setVisibility(View.VISIBLE);
                if(!AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority())) {
                    binding.zwaveAddRoom.setVisibility(View.INVISIBLE);
                    binding.addRoomHalfScreen.setVisibility(View.INVISIBLE);
                    binding.zwaveRemoveRoom.setVisibility(View.INVISIBLE);
                    binding.removeRoomHalfScreen.setVisibility(View.INVISIBLE);
                }else {

                    binding.zwaveAddRoom.setVisibility(View.VISIBLE);
                    binding.zwaveRemoveRoom.setVisibility(View.VISIBLE);
                    // The half-screen buttons appear only in the old full-page style without a
                    // room title, the same rule onCreateView uses.
                    if(!NewHomeMainPage.show_room_title.get() && AppUtils.isUsingOldFullPage()){
                        binding.addRoomHalfScreen.setVisibility(View.VISIBLE);
                        binding.removeRoomHalfScreen.setVisibility(View.VISIBLE);
                    }
                }
            }else if(roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.GROUPPAGE) {

                if(!AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority())) {
                    if(roomViewModel.getGroupInfo(cd.camId).size() > 0) {
                        binding.recyclerGroupView.setVisibility(View.VISIBLE);
                        if (AppUtils.isUsingNewFullPageBackBtn())
                            binding.zwaveBack.setVisibility(View.VISIBLE);
                    }
                    else {
                        binding.recyclerGroupView.setVisibility(View.GONE);
                        // With no groups, the new full-page back button is hidden unless fullPage
                        // is set.
                        if (AppUtils.isUsingNewFullPageBackBtn() && !fullPage) {
                            binding.zwaveBack.setVisibility(View.INVISIBLE);
                        }
                    }
                    binding.zwaveAddRoom.setVisibility(View.INVISIBLE);
                    binding.addRoomHalfScreen.setVisibility(View.INVISIBLE);
                    binding.zwaveRemoveRoom.setVisibility(View.INVISIBLE);
                    binding.removeRoomHalfScreen.setVisibility(View.INVISIBLE);
                }else {
                    if(roomViewModel.getGroupInfo(cd.camId).size() > 0) {
                        binding.bigAddLayout.setVisibility(View.GONE);
                        binding.recyclerGroupView.setVisibility(View.VISIBLE);
                        binding.zwaveAddRoom.setVisibility(View.VISIBLE);
                        binding.zwaveRemoveRoom.setVisibility(View.VISIBLE);
                        if(!NewHomeMainPage.show_room_title.get() && AppUtils.isUsingOldFullPage()){
                            binding.addRoomHalfScreen.setVisibility(View.VISIBLE);
                            binding.removeRoomHalfScreen.setVisibility(View.VISIBLE);
                        }
                        if (AppUtils.isUsingNewFullPageBackBtn()) {
                            binding.zwaveBack.setVisibility(View.VISIBLE);
                        }

                    } else {
                        binding.bigAddLayout.setVisibility(View.VISIBLE);
                        binding.recyclerGroupView.setVisibility(View.GONE);
                        binding.zwaveAddRoom.setVisibility(View.INVISIBLE);
                        binding.addRoomHalfScreen.setVisibility(View.INVISIBLE);
                        binding.zwaveRemoveRoom.setVisibility(View.INVISIBLE);
                        binding.removeRoomHalfScreen.setVisibility(View.INVISIBLE);
                        if (AppUtils.isUsingNewFullPageBackBtn() && !fullPage) {
                            binding.zwaveBack.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }else {
            if(roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.ROOMPAGE) {
                binding.bigAddLayout.setVisibility(View.GONE);
                binding.recyclerRoomView.setVisibility(View.VISIBLE);
                binding.zwaveAddRoom.setVisibility(View.VISIBLE);
                binding.zwaveRemoveRoom.setVisibility(View.VISIBLE);
                if(!NewHomeMainPage.show_room_title.get() && AppUtils.isUsingOldFullPage()){
                    binding.addRoomHalfScreen.setVisibility(View.VISIBLE);
                    binding.removeRoomHalfScreen.setVisibility(View.VISIBLE);
                }
            }else if (roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.GROUPPAGE) {
                if(roomViewModel.getGroupInfo(cd.camId).size() > 0) {
                    binding.bigAddLayout.setVisibility(View.GONE);
                    binding.recyclerGroupView.setVisibility(View.VISIBLE);
                    binding.zwaveAddRoom.setVisibility(View.VISIBLE);
                    binding.zwaveRemoveRoom.setVisibility(View.VISIBLE);
                    if(!NewHomeMainPage.show_room_title.get() && AppUtils.isUsingOldFullPage()){
                        binding.addRoomHalfScreen.setVisibility(View.VISIBLE);
                        binding.removeRoomHalfScreen.setVisibility(View.VISIBLE);
                    }
                    if (AppUtils.isUsingNewFullPageBackBtn()) {
                        binding.zwaveBack.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The tip button belongs to the activity layout, so it is looked up there and
                    // may not exist.
                    if(getActivity().findViewById(R.id.tip_btn) != null)
                        getActivity().findViewById(R.id.tip_btn).setVisibility(View.GONE);
                    binding.bigAddLayout.setVisibility(View.VISIBLE);
                    binding.recyclerGroupView.setVisibility(View.GONE);
                    binding.zwaveAddRoom.setVisibility(View.INVISIBLE);
                    binding.addRoomHalfScreen.setVisibility(View.INVISIBLE);
                    binding.zwaveRemoveRoom.setVisibility(View.INVISIBLE);
                    binding.removeRoomHalfScreen.setVisibility(View.INVISIBLE);
                    if (AppUtils.isUsingNewFullPageBackBtn() && !fullPage) {
                        binding.zwaveBack.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

    }

    /**
     * Both warning icons open the same dialog. Gateway models ask for an admin account and
     * password, and other models open the camera settings screen.
     */
    private void setVideoPasswordWarningBtn() {
        binding.pwErrorWarning.setOnClickListener(v -> {
            if (CameraUtils.isSupportGateway(cd.model_id)) {
                showPasswordWarningDialogWithGateway();
            }else{
                showPasswordWarningDialog();
            }
        });
        binding.pwErrorWarningHalfScreen.setOnClickListener(v -> {
            if (CameraUtils.isSupportGateway(cd.model_id)) {
                showPasswordWarningDialogWithGateway();
            }else{
                showPasswordWarningDialog();
            }
        });
    }

    /**
     * The half-screen icon follows the main icon only in the old full-page style without a room
     * title. Otherwise it is left as it is.
     */
    private void setPasswordWarningVisibility(int visibility) {
        binding.pwErrorWarning.setVisibility(visibility);
        if(!NewHomeMainPage.show_room_title.get() && AppUtils.isUsingOldFullPage()){
            binding.pwErrorWarningHalfScreen.setVisibility(visibility);
        }
    }

    /**
     * OK opens NewHomeControlInfo with this camera's data and a flag that asks it to focus the
     * video password field. Cancel does nothing.
     */
    private void showPasswordWarningDialog() {
        AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity())
                .setMessage(R.string.zwavedevice_connection_fail_with_wrong_password)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    Intent in = new Intent();
                    Bundle b = new Bundle();
                    b.putSerializable("CameraData", cd);
                    in.putExtras(b);
                    in.setClass(getActivity(), NewHomeControlInfo.class);
                    in.putExtra("needFocusVideoPWEdit", true);
                    startActivityForResult(in, 1);
                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .create();
        alertDialog.show();
    }

    /**
     * The OK listener is replaced after show() because the dialog's buttons exist only from then
     * on. Doing so also keeps the dialog open when a field is empty, and that field gets a hint.
     * With valid input, both values pass through AESUtils.encryptDecryptString and are saved to cd
     * and to the database. The password flag is then set to true, connectStart retries the
     * connection and the dialog closes.
     */
    private void showPasswordWarningDialogWithGateway() {
        View custom_check_alarm = LayoutInflater.from(getActivity()).inflate(R.layout.authentication_dialog, null);
        EditText admin_ed = custom_check_alarm.findViewById(R.id.username_edit);
        EditText pass_ed = custom_check_alarm.findViewById(R.id.password_edit);
        AlertCustomDialog mAlertDialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.authentication)
                .setView(custom_check_alarm)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .create();
        mAlertDialog.show();
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener( v -> {
            String user = admin_ed.getText().toString();
            String pass = pass_ed.getText().toString();

            if (user.isEmpty()) {
                admin_ed.setHint(R.string.video_password_cant_empty);
                return;
            }
            if (pass.isEmpty()) {
                pass_ed.setHint(R.string.video_password_cant_empty);
                return;
            }
            // update admin account and password in memory and database
            cd.save_account = AESUtils.encryptDecryptString(user);
            cd.save_password = AESUtils.encryptDecryptString(pass);
            viewModel.updateVideoPasswordByCamId(cd.camId, AESUtils.encryptDecryptString(pass));
            viewModel.updateAdminDataByCamId(cd.camId, AESUtils.encryptDecryptString(user), AESUtils.encryptDecryptString(pass));
            NewHomeMainPage.isCurrentVideoPWCorrect = true;
            connectStart();
            mAlertDialog.dismiss();

        });
    }

    /**
     * On tablets the switch to the room page is posted on the event bus for the gateway activity.
     * On phones it changes the page in the view model, and the select-page observer then applies
     * it.
     */
    private void setGotoRoomButton() {
        if(getResources().getConfiguration().locale.getLanguage().contains("ja"))
            binding.gotoroom.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        binding.gotoroom.setOnClickListener(v->{
            if (SplashScreen.isTablet){
                EventMessage eventMessage = new EventMessage(ZwaveNewScenePage.class.getName(),GatewayMainPageActivity.class.getName());
                eventMessage.putBoolean("gotoRoom", true);
                EventBus.getDefault().post(eventMessage);
            } else{
                roomViewModel.changePageStatus(NewRoomPageViewModel.SelectPage.ROOMPAGE);
            }

        });
    }

    /**
     * The order sets the text size. Japanese locales get size 20 first, and then a room label of 8
     * or more characters sets both labels to 22, overriding it. Both labels are made visible only
     * when the camera supports hotkeys and groups. On phones a tap switches the view-model page,
     * and on tablets it goes over the event bus.
     */
    private void setGotoGroupButton() {
        if(getResources().getConfiguration().locale.getLanguage().contains("ja"))
            binding.gotogroup.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        if(((String) binding.gotoroom.getText()).length()>=8){
            binding.gotogroup.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            binding.gotoroom.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        }
        if(CameraUtils.isSupportHotkeyAndGroup(cd)){
            binding.gotogroup.setVisibility(View.VISIBLE);
            binding.gotoroom.setVisibility(View.VISIBLE);
        }
        binding.gotogroup.setSelected(true);
        binding.gotogroup.setOnClickListener(v->{
            if (SplashScreen.isTablet){
                EventMessage eventMessage = new EventMessage(ZwaveNewScenePage.class.getName(),GatewayMainPageActivity.class.getName());
                eventMessage.putBoolean("gotoGroup", true);
                EventBus.getDefault().post(eventMessage);
            }else{
                roomViewModel.changePageStatus(NewRoomPageViewModel.SelectPage.GROUPPAGE);
            }

        });
    }

    /**
     * Returns the room page to the half-screen layout through the main view model.
     */
    private void setBackButton() {
        binding.zwaveBack.setSelected(true);
        binding.zwaveBack.setOnClickListener(v->{
            viewModel.changeToHalfByPage(NewHomeMainPageViewModel.PageType.ROOM);
        });
    }

    /**
     * Hidden only when the camera supports user management and the current user lacks modify
     * rights. Each tap toggles remove mode in the view model and refreshes both lists.
     */
    private void setRemoveRoomButton() {
        if(!AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(this.cd)) {
            binding.zwaveRemoveRoom.setVisibility(View.INVISIBLE);
        }
        binding.zwaveRemoveRoom.setOnClickListener(v-> {
            roomViewModel.changeRemoveStauts();
            roomViewModel.callRefreshListEvent();
        });
    }

    /**
     * Unlike the main button, this one is set visible when rights allow. checkHasNullGroup and
     * onCreateView may hide it again afterwards.
     */
    private void setRemoveRoomButtonforedHalfScreen() {
        if(!AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(this.cd)) {
            binding.removeRoomHalfScreen.setVisibility(View.INVISIBLE);
        }else{
            binding.removeRoomHalfScreen.setVisibility(View.VISIBLE);
        }
        binding.removeRoomHalfScreen.setOnClickListener(v-> {
            roomViewModel.changeRemoveStauts();
            roomViewModel.callRefreshListEvent();
        });
    }

    /**
     * The add button goes through addClickEvent. The large add area always creates a group: with
     * the new full-page back button the whole layout takes taps, otherwise only its button does.
     * Both first check the combined room-and-group limit and show the limit dialog in place of the
     * name prompt.
     */
    private void setAddRoomButton() {
        if(!AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(this.cd)) {
            binding.zwaveAddRoom.setVisibility(View.INVISIBLE);
        }
        binding.zwaveAddRoom.setOnClickListener(v-> addClickEvent());
        if(AppUtils.isUsingNewFullPageBackBtn()) {
            binding.bigAddLayout.setOnClickListener(v -> {
                if(roomViewModel.checkRoomAndGroupSizeIsMax(cd.camId)) {
                    addRoomAndGroupMax().show();
                } else {
                    ((InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                    addGroupByName().show();
                }
            });
        }else{
            binding.bigAddGroup.setClickable(true);
            binding.bigAddGroup.setOnClickListener(v -> {
                if(roomViewModel.checkRoomAndGroupSizeIsMax(cd.camId)) {
                    addRoomAndGroupMax().show();
                } else {
                    ((InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                    addGroupByName().show();
                }
            });

        }
    }

    private void setAddRoomButtonforedHalfScreen() {
        if(!AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(this.cd)) {
            binding.addRoomHalfScreen.setVisibility(View.INVISIBLE);
        }else{
            binding.addRoomHalfScreen.setVisibility(View.VISIBLE);
        }
        binding.addRoomHalfScreen.setOnClickListener(v-> addClickEvent());
    }

    /**
     * Leaves remove mode and redraws both lists, then checks the total limit: 41 rooms and groups
     * together when groups are supported, otherwise 21. Only an exact match blocks. For example,
     * with groups supported and a total of 41, the room-and-group limit dialog shows. Below the
     * limit, the room page prompts for a room name, unless a power command is still pending, and
     * the group page prompts for a group name.
     */
    private void addClickEvent() {

        roomViewModel.getRemoveStatus().set(false);
        // Posted to the title view, so the redraw runs after the remove flag has changed, on the
        // view's thread.
        binding.textView1.post(() -> {
            if(binding.recyclerRoomView.getAdapter() != null)
                binding.recyclerRoomView.getAdapter().notifyDataSetChanged();
            if(binding.recyclerGroupView.getAdapter() != null)
                binding.recyclerGroupView.getAdapter().notifyDataSetChanged();
        });

        int maxLength = 0;

        if (CameraUtils.isSupportHotkeyAndGroup(this.cd)) {
            maxLength = 41;
        } else {
            maxLength = 21;
        }

        if ((maxLength == viewModel.getRoomAndGroupTotalSize()) && (41 == maxLength)) {
            mAlertDialog = onCreateDialog(ADD_ROOM_GROUP_MAX_ERROR);
            mAlertDialog.show();
        } else if ((maxLength == viewModel.getRoomAndGroupTotalSize()) && (21 == maxLength)) {
            mAlertDialog = onCreateDialog(ADD_ROOM_MAX_ERROR);
            mAlertDialog.show();
        } else {
            if(roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.ROOMPAGE) {
                if(is_wait_power_progress_btn)
                    return;
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);

                mAlertDialog = onCreateDialog(ADD_ROOM_NAME);
                mAlertDialog.show();
            }else{
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
                mAlertDialog = addGroupByName();
                mAlertDialog.show();
            }
        }
    }

    /**
     * Rows can be dragged only after a long press, at 1.1 scale and 0.8 alpha. The list uses a
     * preloading layout manager and 15-unit item spacing. The adapter is wrapped by the drag
     * manager before it is set, the manager is attached last, and a position saved by onStop is
     * restored.
     */
    private void setRoomListView() {

        // drag & drop manager
        RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(150);
        mRecyclerViewDragDropManager.setDraggingItemAlpha(.8f);
        mRecyclerViewDragDropManager.setDraggingItemScale(1.1f);


        binding.recyclerRoomView.setLayoutManager(new PreLoadLayoutManager(getActivity()));
        LinearDecoration roomItemdecoration = new LinearDecoration(15);
        binding.recyclerRoomView.addItemDecoration(roomItemdecoration);
        RecyclerView.Adapter mAdapter = new RoomItemListAdapter(roomViewModel,  cd.camId);
        RecyclerView.Adapter mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter);      // wrap for dragging
        binding.recyclerRoomView.setAdapter(mWrappedAdapter);      // requires *wrapped* adapter
        mRecyclerViewDragDropManager.attachRecyclerView(binding.recyclerRoomView);
        if(scrollPosision != -1) {
            binding.recyclerRoomView.scrollToPosition(scrollPosision);
        }
    }

    /**
     * Same drag setup as the room list, backed by GroupItemListAdapter and the saved group scroll
     * position.
     */
    private void setGroupListView() {
        // drag & drop manager
        RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(150);
        mRecyclerViewDragDropManager.setDraggingItemAlpha(.8f);
        mRecyclerViewDragDropManager.setDraggingItemScale(1.1f);


        binding.recyclerGroupView.setLayoutManager(new PreLoadLayoutManager(getActivity()));
        LinearDecoration roomItemdecoration = new LinearDecoration(15);
        binding.recyclerGroupView.addItemDecoration(roomItemdecoration);
        RecyclerView.Adapter mAdapter = new GroupItemListAdapter(roomViewModel,  cd.camId);
        RecyclerView.Adapter mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter);      // wrap for dragging
        binding.recyclerGroupView.setAdapter(mWrappedAdapter);      // requires *wrapped* adapter
        mRecyclerViewDragDropManager.attachRecyclerView(binding.recyclerGroupView);
        if(groupScrollPosision != -1) {
            binding.recyclerGroupView.scrollToPosition(groupScrollPosision);
        }
    }

    /**
     * Reuses the room edit layout with its move button hidden. The two buttons restore the default
     * icon (command 20) or pick a photo (command 19) through onContextItemSelected, and then close
     * the menu kept in mMenuDialog.
     */
    private void showEditRoomImageDialog(RoomInfo roomInfo) {
        View custom_check_alarm;
        custom_check_alarm = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit, null);
        Button addPhoto = custom_check_alarm.findViewById(R.id.room_add_bt);
        Button removePhoto = custom_check_alarm.findViewById(R.id.room_remove_bt);
        custom_check_alarm.findViewById(R.id.room_move_bt).setVisibility(View.GONE);
        removePhoto.setText(getResources().getString(R.string.default_icon));
        addPhoto.setText(getResources().getString(R.string.change_picture));

        removePhoto.setOnClickListener(v->{
            onContextItemSelected(20, roomInfo);
            mMenuDialog.dismiss();
        });

        addPhoto.setOnClickListener(v-> {
            onContextItemSelected(19, roomInfo);
            mMenuDialog.dismiss();
        });

        mMenuDialog = new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.choose_photo))
                .setView(custom_check_alarm)
                .setPositiveButton(R.string.cancel, (dialog, which) -> {
                })
                .create();

        mMenuDialog.show();

    }
    /**
     * Command 20 deletes the room's custom image (type 0) and refreshes. Command 19 needs
     * permission to read storage. Without it, the permission is requested and no picture is
     * picked, so the user has to choose again after granting it. With it, the room id is kept in
     * selete_room_id for onActivityResult and the gallery picker starts with PHOTO_RESULT.
     */
    public void onContextItemSelected(int cmd, RoomInfo roomInfo) {
        switch (cmd) {
            // user request to restore the default icon
            case 20:
                viewModel.deleteCustomImage(cd.camId, roomInfo.getRoom_id(),0);
                roomViewModel.callRefreshListEvent();
                break;

            // user request to pick a new picture
            case 19:
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            1 );
                } else {
                    viewModel.notCloseFragment.setValue(true);
                    selete_room_id = roomInfo.getRoom_id();
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PHOTO_RESULT);
                }
                break;

        }
    }

    /**
     * Group version of the room icon menu. It uses commands 22 and 21 and a dialog that cannot be
     * cancelled.
     */
    private void showEditGroupImageDialog(GroupInfo groupInfo) {
        View custom_check_alarm;
        custom_check_alarm = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit, null);
        Button addPhoto = custom_check_alarm.findViewById(R.id.room_add_bt);
        Button removePhoto = custom_check_alarm.findViewById(R.id.room_remove_bt);
        custom_check_alarm.findViewById(R.id.room_move_bt).setVisibility(View.GONE);
        removePhoto.setText(getResources().getString(R.string.default_icon));
        addPhoto.setText(getResources().getString(R.string.change_picture));

        removePhoto.setOnClickListener(v->{
            onContextGroupItemSelected(22, groupInfo);
            mMenuDialog.dismiss();
        });

        addPhoto.setOnClickListener(v-> {
            onContextGroupItemSelected(21, groupInfo);
            mMenuDialog.dismiss();
        });

        mMenuDialog = new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.choose_photo))
                .setView(custom_check_alarm)
                .setCancelable(false)
                .setPositiveButton(R.string.cancel, (dialog, which) -> {
                })
                .create();

        mMenuDialog.show();

    }

    /**
     * Same flow as onContextItemSelected, but with image type 1 and GROUP_PHOTO_RESULT. The group
     * id is stored in selete_room_id.
     */
    public void onContextGroupItemSelected(int cmd, GroupInfo groupInfo) {
        switch (cmd) {
            // user request to restore the default icon
            case 22:
                viewModel.deleteCustomImage(cd.camId, groupInfo.getGroup_id(), 1);
                roomViewModel.callRefreshListEvent();
                break;

            // user request to pick a new picture
            case 21:
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            1 );
                } else {
                    viewModel.notCloseFragment.setValue(true);
                    selete_room_id = groupInfo.getGroup_id();
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GROUP_PHOTO_RESULT);
                }
                break;

        }
    }


    /**
     * Results from the settings screens always refresh the lists. On RESULT_OK they also clear the
     * selected room, reload the camera data, close the spinners and clear the pending-power flag.
     * Photo results read the file path from the MediaStore DATA column of the returned URI and
     * save it as the custom image for selete_room_id. A missing cursor, row or column leaves the
     * image unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ADD_ROOM_RESULT:
            case ROOM_SETTING_RESULT:
                if (Activity.RESULT_OK == resultCode) {
                    viewModel.deselectRoomInfo();
                    cd = viewModel.getCurrentCameraDataFromRealm();
                    dismissLoadingDialog();
                    is_wait_power_progress_btn = false;
                }
                roomViewModel.callRefreshListEvent();
                break;

            case PHOTO_RESULT:
                if (Activity.RESULT_OK == resultCode) {
                    if(null != data){
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };
                        Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        String imgDecodableString = null;
                        if (cursor != null) {
                            try {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                // Both moveToFirst and the column index are checked, so an empty
                                // cursor or an absent column gives no path and not an exception.
                                if (cursor.moveToFirst() && columnIndex >= 0) {
                                    imgDecodableString = cursor.getString(columnIndex);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        if (imgDecodableString != null) {
                            roomViewModel.setCustomImage(cd.camId, imgDecodableString, selete_room_id, 0);
                            roomViewModel.callRefreshListEvent();
                        }
                    }
                }
                break;
            case GROUP_PHOTO_RESULT:
                if (Activity.RESULT_OK == resultCode) {
                    if(null != data){
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };
                        Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        String imgDecodableString = null;
                        if (cursor != null) {
                            try {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (cursor.moveToFirst() && columnIndex >= 0) {
                                    imgDecodableString = cursor.getString(columnIndex);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        if (imgDecodableString != null) {
                            roomViewModel.setCustomImage(cd.camId, imgDecodableString, selete_room_id, 1);
                            roomViewModel.callRefreshListEvent();
                        }
                    }
                }
                break;

        }
    }

    /**
     * While the fragment is visible, maps a failed request type to its error dialog. Get requests
     * 5 and 18 to 20 show the get-failed dialog. Add (13) and remove (14) each have their own
     * dialog. Set requests 15 to 17 and 21 show the set-failed dialog, and 3 shows the time-out
     * dialog. Other values, including power type 22, show nothing.
     */
    public void selete_show_dialog_type(int type) {

        if(!isVisible())
            return;
        switch (type) {
            // get room configuration
            case 5:
            case 18:
            case 19:
            case 20:
                // The get-failed dialog also moves back a page when it is confirmed or cancelled.
                // A window that is already gone is only logged.
                try {
                    mAlertDialog = onCreateDialog(GETTING_FAILED_DIALOG);
                    mAlertDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    Log.e(_TAG, "dismiss fail dialog.");
                }
                break;
            // add specific room failed.
            case 13:
                mAlertDialog = onCreateDialog(ADD_FAILED_DIALOG);
                mAlertDialog.show();
                break;
            // remove specific room failed.
            case 14:
                mAlertDialog = onCreateDialog(REMOVE_FAILED_DIALOG);
                mAlertDialog.show();
                break;
            case 15:
            case 16:
            case 17:
            case 21:
                mAlertDialog = onCreateDialog(SETTING_FAILED_DIALOG);
                mAlertDialog.show();
                break;
            case Authentication_dialog:
                mAlertDialog = onCreateDialog(Time_Out);
                mAlertDialog.show();
                break;

            default:
                break;
        }
    }
    /**
     * Undoes onResume. It leaves remove mode, stops device updates and view-model observers, saves
     * the first visible row of each list into the static fields, hides the warning and closes any
     * open dialogs, all before the superclass call.
     */
    @Override
    public void onStop() {
        roomViewModel.getRemoveStatus().set(false);
        listener.unRegisterUpdateState(this);
        unregisterObserverEvents();
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerRoomView.getLayoutManager() ;
        if(layoutManager != null){
            scrollPosision = layoutManager.findFirstVisibleItemPosition();
        }
        LinearLayoutManager layoutManager1 = (LinearLayoutManager) binding.recyclerGroupView.getLayoutManager() ;

        if(layoutManager1 != null){
            groupScrollPosision = layoutManager1.findFirstVisibleItemPosition();
        }
        setPasswordWarningVisibility(View.GONE);

        dismissDialog();
        dismissLoadingDialog();

        super.onStop();
        Log.d(_TAG, "onStop");
    }

    /**
     * Refreshes existing adapters or builds the lists if they have none, then reconnects, observes
     * the view-model events and registers for device updates. Observers are added here and removed
     * in onStop, so repeated resumes do not register them twice.
     */
    @Override
    public void onResume() {
        if(binding.recyclerRoomView.getAdapter() == null) {
            setRoomListView();
        }else{
            binding.recyclerRoomView.getAdapter().notifyDataSetChanged();
        }
        if(binding.recyclerGroupView.getAdapter() == null) {
            setGroupListView();
        }else{
            binding.recyclerGroupView.getAdapter().notifyDataSetChanged();
        }
        connectStart();
        initObserverEvents();
        listener.registerUpdateState(this);
        super.onResume();
        Log.d(_TAG, "onResume");
    }

    /**
     * Connects each view-model event to its action for the view's lifecycle: opening room
     * settings, delete prompts, power on and off, icon menus, colour pickers, sensor charts, list
     * refreshes, spinner state and page switching. unregisterObserverEvents removes the same set,
     * so a new event added here must be removed there as well.
     */
    private void initObserverEvents() {

        roomViewModel.getGroupFailEventEvent().observe(getViewLifecycleOwner(), aBoolean -> dismissLoadingDialog());
        // Selects the tapped room in the main view model before opening
        // ZwaveRoomSettingsFragment2. That fragment receives only the camera data and position 0,
        // and its result comes back under ROOM_SETTING_RESULT.
        roomViewModel.getGotoRoomDetailEvent().observe(getViewLifecycleOwner(), roomInfo -> {
            viewModel.deselectRoomInfo();
            viewModel.selectRoomInfo(roomInfo.getRoom_id());
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            bundle.putSerializable("CameraData", cd);

            startFragmentForResult(R.id.rightFrameLayout,ZwaveRoomSettingsFragment2.newInstance(bundle),ROOM_SETTING_RESULT);
        });
        roomViewModel.getDeleteRoomEvent().observe(getViewLifecycleOwner(), roomInfo -> showRemoveRoomDialog(roomInfo));
        // Both power events go to sendAllDevicePowerOffCommand, and the boolean chooses on (true)
        // or off (false).
        roomViewModel.getAllDevicePowerOnEvent().observe(getViewLifecycleOwner(), roomInfo -> {
            sendAllDevicePowerOffCommand(roomInfo, true);
        });
        roomViewModel.getAllDevicePowerOffEvent().observe(getViewLifecycleOwner(), roomInfo -> {
            sendAllDevicePowerOffCommand(roomInfo, false);
        });
        roomViewModel.getRefreshListEvent().observe(getViewLifecycleOwner(), aBoolean -> {
            if(binding.recyclerRoomView.getAdapter() != null) {
                binding.recyclerRoomView.getAdapter().notifyDataSetChanged();
            }
            if(binding.recyclerGroupView.getAdapter() != null) {
                binding.recyclerGroupView.getAdapter().notifyDataSetChanged();
            }
        });
        roomViewModel.getGroupFinishEvent().observe(getViewLifecycleOwner(), aBoolean -> {
            dismissLoadingDialog();
            if(binding.recyclerGroupView.getAdapter() != null) {
                binding.recyclerGroupView.getAdapter().notifyDataSetChanged();
            }
            checkHasNullGroup();
        });
        roomViewModel.getEditRoomIconEvent().observe(getViewLifecycleOwner(), roomInfo -> showEditRoomImageDialog(roomInfo));
        roomViewModel.getShowColorBulbEvent().observe(getViewLifecycleOwner(), roomInfo -> {

            // The picker gets the room's colour-bulb devices and a one-room info list converted
            // from the Realm room. Only a successful request refreshes the lists.
            ZwaveParseData node_info = new ZwaveParseData();
            node_info.ZwaveAllInfoDataArray = roomViewModel.getColorBulbDevicesByRoomId(roomInfo, cd.camId);
            ZwaveRoomInfoData room_info = new ZwaveRoomInfoData();
            room_info.ZwaveRoomAllInfoDataArray = new ArrayList<>();
            room_info.ZwaveRoomAllInfoDataArray.add(roomViewModel.convertToRoomData(roomInfo));

            ColorPickerDialog mColorPickerDialog = new ColorPickerDialog(this.getActivity(), cd, node_info, room_info, roomViewModel.hasSupportWarm(roomInfo, cd.camId),  new ColorPickerDialog.CallBack() {
                @Override
                public void onReqFail(int failed_type) {

                }

                @Override
                public void onReqSend() {

                }

                @Override
                public void onReqSuccess() {
                    roomViewModel.callRefreshListEvent();
                }
            });
            mColorPickerDialog.createColorPickerDialogWithRoom();
            mColorPickerDialog.setRoomId(roomInfo.getRoom_id());
            mColorPickerDialog.show();
        });
        roomViewModel.getShowTemperatureChart().observe(getViewLifecycleOwner(), roomInfo -> {
            getChartData(roomInfo, GetZwaveHistoryRecordTask.SensorType.TEMPERATURE);
        });
        roomViewModel.getShowHumidityChart().observe(getViewLifecycleOwner(), roomInfo -> {
            getChartData(roomInfo, GetZwaveHistoryRecordTask.SensorType.HUMIDITY);
        });
        roomViewModel.getShowLuminanceChart().observe(getViewLifecycleOwner(), roomInfo -> {
            getChartData(roomInfo, GetZwaveHistoryRecordTask.SensorType.LUMINANCE);
        });
        // DONE redraws both lists 100 ms later. SEND and WAITING show the power spinner if it is
        // not already showing.
        roomViewModel.getSendStatus().observe(getViewLifecycleOwner(), sendCmdStatus -> {
            if(sendCmdStatus == NewRoomPageViewModel.SendCmdStatus.DONE) {
                binding.recyclerRoomView.postDelayed(() -> {
                    if(binding.recyclerRoomView.getAdapter() != null)
                        binding.recyclerRoomView.getAdapter().notifyDataSetChanged();
                    if(binding.recyclerGroupView.getAdapter() != null)
                        binding.recyclerGroupView.getAdapter().notifyDataSetChanged();
                }, 100);
            } else if(sendCmdStatus == NewRoomPageViewModel.SendCmdStatus.SEND || sendCmdStatus == NewRoomPageViewModel.SendCmdStatus.WAITING) {
                if(load_dialog != null && !load_dialog.isShowing())
                    load_dialog.show();
            }
        });
        // Applies a page switch. The room page changes only the title, the list visibility and the
        // label colours, plus the back button in the new full-page style. The group page also
        // shows the spinner and reloads group info into Realm; the group finish or fail event then
        // closes the spinner. In both cases remove mode is cleared and button visibility is worked
        // out again.
        roomViewModel.getSelectPageEvent().observe(getViewLifecycleOwner(), selectPage -> {
            if(selectPage == NewRoomPageViewModel.SelectPage.ROOMPAGE) {
                if(AppUtils.isUsingNewFullPageBackBtn()) {
                    binding.zwaveBack.setVisibility(View.VISIBLE);
                    binding.roomHalfScreenLayout.setVisibility(View.GONE);
                }
                binding.textView1.setText(R.string.zwave_room);
                binding.recyclerRoomView.setVisibility(View.VISIBLE);
                binding.recyclerGroupView.setVisibility(View.GONE);
                binding.gotogroup.setTextColor(getActivity().getResources().getColor(R.color.zwave_new_live_numbers));
                binding.gotoroom.setTextColor(getActivity().getResources().getColor(R.color.zwave_scene_title_text_background));

            } else if(selectPage == NewRoomPageViewModel.SelectPage.GROUPPAGE) {
                binding.textView1.setText(R.string.group);
                if(custom_dialog != null && !custom_dialog.isShowing()) {
                    custom_dialog.show();
                }
                roomViewModel.getAllGroupInfoIntoRealm(cd.camId);
                binding.recyclerRoomView.setVisibility(View.GONE);
                binding.recyclerGroupView.setVisibility(View.VISIBLE);
                binding.gotoroom.setTextColor(getActivity().getResources().getColor(R.color.zwave_new_live_numbers));
                binding.gotogroup.setTextColor(getActivity().getResources().getColor(R.color.zwave_scene_title_text_background));

            }
            roomViewModel.getRemoveStatus().set(false);
            checkHasNullGroup();
        });
        roomViewModel.getAllGroupDevicePowerOnEvent().observe(getViewLifecycleOwner(), groupInfo -> {
            sendGroupAllDevicePowerOffCommand(groupInfo, true);
        });
        roomViewModel.getAllGroupDevicePowerOffEvent().observe(getViewLifecycleOwner(), groupInfo -> {
            sendGroupAllDevicePowerOffCommand(groupInfo, false);
        });

        roomViewModel.getGotoGroupDetailEvent().observe(getViewLifecycleOwner(), group_info -> {

            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            bundle.putSerializable("CameraData", cd);
            startFragmentForResult(R.id.rightFrameLayout ,ZwaveRoomSettingsFragment2.newInstance(bundle),ROOM_SETTING_RESULT);
        });
        roomViewModel.getDeleteGroupEvent().observe(getViewLifecycleOwner(), groupInfo -> {
            showDeleteGroupDialog(groupInfo).show();
        });
        roomViewModel.getEditGroupIconEvent().observe(getViewLifecycleOwner(), groupInfo -> showEditGroupImageDialog(groupInfo));
        roomViewModel.getShowGroupColorBulbEvent().observe(getViewLifecycleOwner(), groupInfo -> {
            SendColorOnOffOnClick(groupInfo).show();
        });

        roomViewModel.getAddGroupFinishEvent().observe(getViewLifecycleOwner(), aBoolean -> {
            checkHasNullGroup();
        });
    }

    /**
     * Removes, for the view lifecycle owner, every observer that initObserverEvents adds.
     */
    private void unregisterObserverEvents() {
        roomViewModel.getGotoRoomDetailEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getDeleteRoomEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getAllDevicePowerOnEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getAllDevicePowerOffEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getRefreshListEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getEditRoomIconEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getShowColorBulbEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getShowTemperatureChart().removeObservers(getViewLifecycleOwner());
        roomViewModel.getShowHumidityChart().removeObservers(getViewLifecycleOwner());
        roomViewModel.getShowLuminanceChart().removeObservers(getViewLifecycleOwner());
        roomViewModel.getSendStatus().removeObservers(getViewLifecycleOwner());
        roomViewModel.getSelectPageEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getAllGroupDevicePowerOnEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getAllGroupDevicePowerOffEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getDeleteGroupEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getEditGroupIconEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getGotoGroupDetailEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getShowGroupColorBulbEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getGroupFinishEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getAddGroupFinishEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getGroupFailEventEvent().removeObservers(getViewLifecycleOwner());
    }

    /**
     * The power_on flag chooses on or off, whatever the method name says. The group's Z-Wave
     * devices become the targets and earlier failures are cleared; an empty group sends nothing
     * and leaves the status unchanged. Cameras that support the room action process get a single
     * command keyed by the group id. Other cameras get per-class multicast commands through type
     * 22.
     */
    private void sendGroupAllDevicePowerOffCommand(GroupInfo groupInfo, boolean power_on) {
        ArrayList allZwaveDeviceInGroup = roomViewModel.getAllZwaveDeviceInGroup(groupInfo, cd.camId);
        failNodeList.clear();
        currentNodeIdlist =  new ArrayList<>(allZwaveDeviceInGroup);

        if(allZwaveDeviceInGroup.size() > 0) {
            roomViewModel.setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.SEND);

            if(CameraUtils.isSupportRoomDoActionProcess(cd.function_bits)){
                sendRoomDoAction(groupInfo.getGroup_id(),power_on);
                return;
            }
            send_zwave_cmd(22, groupInfo.getGroup_id(), allZwaveDeviceInGroup, power_on);
        }
    }

    /**
     * Room version of the group power command, using the room id and the room's Z-Wave devices.
     */
    private void sendAllDevicePowerOffCommand(RoomInfo roomInfo, boolean power_on) {
        ArrayList allZwaveDeviceInRoom = roomViewModel.getAllZwaveDeviceInRoom(roomInfo, cd.camId);
        failNodeList.clear();
        currentNodeIdlist = new ArrayList<>(allZwaveDeviceInRoom);
        if(allZwaveDeviceInRoom.size() > 0) {
            roomViewModel.setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.SEND);
            if(CameraUtils.isSupportRoomDoActionProcess(cd.function_bits)){
                sendRoomDoAction(roomInfo.getRoom_id(),power_on);
                return;
            }
            send_zwave_cmd(22, roomInfo.getRoom_id(), allZwaveDeviceInRoom, power_on);
        }
    }

    /**
     * Template for the single room or group action command. sendRoomDoAction writes the id at
     * index 4 and the value at index 8 (255 for on, 0 for off) straight into this array.
     */
    int[] BASIC_SET_ONOFF_DATA = {0, 0xef, 0, 0x05, 0x06, 3, 0x25, 0x01, 0xff};
    /**
     * Sends one command that covers the whole room or group as type 22, with the status set to
     * WAITING. Without a stored account, the host activity is asked to show the authentication
     * dialog and nothing is sent.
     */
    private void sendRoomDoAction(int Id,boolean power_on){
        send_room_cmd_data = BASIC_SET_ONOFF_DATA;
        send_room_cmd_data[4] = Id;
        send_room_cmd_data[8] = power_on ? 255 : 0;
        send_zwave_type = 22;
        req_type = req_set_type;
        roomViewModel.setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.WAITING);
        // req_type is the set template, so the credential check always runs here.
        if (1 == req_type[0]) {
            // The account check is the only gate; the password is sent as stored, even if it is
            // empty.
            String _account = Admin_data[0];
            if ((_account != null) && (!_account.equals(""))) {
                new zwave_binery_on_off().execute(cd.camId);
            } else {
                ((InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
                getActivity().showDialog(Authentication_dialog);
            }
        } else {
            new zwave_binery_on_off().execute(cd.camId);
        }
    }

    /**
     * Second payloads kept for after the first reply of a power command. onPostExecute sends the
     * multilevel one next whenever it is not null.
     */
    int[] send_room_cmd_multicast_data_for_multilevel = null;
    int[] send_room_cmd_multicast_data_for_binary = null;
    /**
     * Sorts the target devices by command class, builds up to two multicast payloads and sends the
     * first. For example, power on with binary nodes 4 and 7 gives an array of 2 + 9 = 11 entries,
     * {0, 0xdd, 0, 7, 2, 4, 7, 3, 0x25, 1, 255}. Index 3 is 5 plus the node count and index 4 is
     * the count. A multilevel payload has the same layout with class 0x26 and an on value of 99.
     */
    private void send_zwave_cmd(int type, int ctrlSrc, ArrayList<ZwaveAllInfoData> allZwaveDeviceInRoom, boolean power_on) {
        int index = 5;
        ArrayList<ZwaveAllInfoData> binary_type_devices = new ArrayList<>();
        ArrayList<ZwaveAllInfoData> multi_level_devices = new ArrayList<>();

        // A device is added once for each matching status entry, so a device that reports both
        // classes ends up in both payloads.
        for(ZwaveAllInfoData device_info: allZwaveDeviceInRoom){
            for(ZwaveAllInfoData.CmdStatus status: device_info.cmd_Status_list){
                // 0x25: switch binary, 0x26: switch multilevel
                if(0x25 == status.cmd_class){
                    binary_type_devices.add(device_info);
                }else if(0x26 == status.cmd_class){
                    multi_level_devices.add(device_info);
                }
            }
        }

        // Multi-channel devices are added again according to the view model's checks, and those it
        // excludes are skipped.
        for(ZwaveAllInfoData device_info: allZwaveDeviceInRoom){
            if(DeviceUtil.hasMultiChannel(device_info)){
                if(!roomViewModel.isAddToList(cd.camId, device_info)){
                    continue;
                }
                if(roomViewModel.isBinaryTypeOfMutliChannel(cd.camId, device_info)){
                    binary_type_devices.add(device_info);
                }else {
                    multi_level_devices.add(device_info);
                }
            }
        }

        Log.e("RoomTrace","switch:"+binary_type_devices.size()+",multi:"+multi_level_devices.size());

        // Node ids start at index 5, and index then points just past them, where the four trailing
        // entries go.
        if(binary_type_devices.size() > 0) {
            send_room_cmd_multicast_data_for_binary = new int[binary_type_devices.size() + 9];
            send_room_cmd_multicast_data_for_binary[1] = 0xdd;
            send_room_cmd_multicast_data_for_binary[3] = 5 + binary_type_devices.size();
            send_room_cmd_multicast_data_for_binary[4] = binary_type_devices.size();
            for (int jndex = 0; jndex < binary_type_devices.size(); jndex++) {
                send_room_cmd_multicast_data_for_binary[index] = binary_type_devices.get(jndex).node_id;
                index++;
            }
            send_room_cmd_multicast_data_for_binary[index] = 3;//number of commands
            send_room_cmd_multicast_data_for_binary[index + 1] = 0x25;//class
            send_room_cmd_multicast_data_for_binary[index + 2] = 0x1;//data length
            if (power_on) {
                send_room_cmd_multicast_data_for_binary[index + 3] = 255;//onoff value
            } else {
                send_room_cmd_multicast_data_for_binary[index + 3] = 0;//onoff value
            }
        }else{
            send_room_cmd_multicast_data_for_binary = null;
        }

        // index is reset so that the multilevel payload also starts its node ids at index 5.
        index = 5;
        if(multi_level_devices.size() > 0) {
            send_room_cmd_multicast_data_for_multilevel = new int[multi_level_devices.size() + 9];
            send_room_cmd_multicast_data_for_multilevel[1] = 0xdd;
            send_room_cmd_multicast_data_for_multilevel[3] = 5 + multi_level_devices.size();
            send_room_cmd_multicast_data_for_multilevel[4] = multi_level_devices.size();
            for (int jndex1 = 0; jndex1 < multi_level_devices.size(); jndex1++) {
                send_room_cmd_multicast_data_for_multilevel[index] = multi_level_devices.get(jndex1).node_id;
                index++;
            }
            send_room_cmd_multicast_data_for_multilevel[index] = 3;//number of commands
            send_room_cmd_multicast_data_for_multilevel[index + 1] = 0x26;//class
            send_room_cmd_multicast_data_for_multilevel[index + 2] = 0x1;//data length
            if (power_on) {
                send_room_cmd_multicast_data_for_multilevel[index + 3] = 99;//onoff value
            } else {
                send_room_cmd_multicast_data_for_multilevel[index + 3] = 0;//onoff value
            }
        }else {
            send_room_cmd_multicast_data_for_multilevel = null;
        }

        // Decides what goes first. A single payload is moved into send_room_cmd_data and its field
        // is cleared. With both payloads, the binary one goes first and the multilevel field stays
        // set, so onPostExecute sends it after the binary reply.
        if(binary_type_devices.size() == 0 && multi_level_devices.size() > 0){
            send_room_cmd_multicast_data_for_binary = null;
            send_room_cmd_data = send_room_cmd_multicast_data_for_multilevel;
            send_room_cmd_multicast_data_for_multilevel = null;
        }else if(binary_type_devices.size() > 0 && multi_level_devices.size() == 0){
            send_room_cmd_multicast_data_for_multilevel = null;
            send_room_cmd_data = send_room_cmd_multicast_data_for_binary;
            send_room_cmd_multicast_data_for_binary = null;
        }else if(binary_type_devices.size() > 0 && multi_level_devices.size() > 0){
            send_room_cmd_data = send_room_cmd_multicast_data_for_binary;
            send_room_cmd_multicast_data_for_binary = null;
        }else {
            send_room_cmd_multicast_data_for_binary = null;
            send_room_cmd_multicast_data_for_multilevel = null;
        }

        // The status becomes WAITING before the send. Set requests need a stored account first,
        // the same rule as in send_zwave_cmd(int).
        send_zwave_type = type;
        req_type = req_set_type;
        roomViewModel.setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.WAITING);
        if (1 == req_type[0]) {
            String _account = Admin_data[0];
            if ((_account != null) && (!_account.equals(""))) {
                new zwave_binery_on_off().execute(cd.camId);
            } else {
                ((InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
                getActivity().showDialog(Authentication_dialog);
            }
        } else {
            new zwave_binery_on_off().execute(cd.camId);
        }
    }

    /**
     * On confirm, the room id is stored before type 14 runs, because send_zwave_cmd writes
     * selete_room_id into the remove command.
     */
    private void showRemoveRoomDialog(RoomInfo roomInfo) {
        AlertCustomDialog mDialog = new AlertCustomDialog(getActivity());
        mDialog.setMessage(R.string.remove_room_name);
        mDialog.setCancelable(true);
        mDialog.setPositiveButton(R.string.ok, (dialog, whichButton) -> {
            selete_room_id = roomInfo.getRoom_id();
            send_zwave_cmd(14);

        });

        mDialog.setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
        });
        mDialog.create().show();
    }

    /**
     * Shows the spinner and loads this room's history for one sensor type. A non-empty result is
     * put in shareData, and the chart fragment opens with the room's temperature, humidity and
     * light node ids, its node list, id, name and the camera data. An empty result or any error
     * shows a no-data alert.
     */
    private void getChartData(RoomInfo roomInfo, GetZwaveHistoryRecordTask.SensorType sensorType) {
        custom_dialog.show();
        new GetZwaveHistoryRecordTask(sensorType, roomInfo.getRoom_id(), new GetZwaveHistoryRecordTask.Callback() {
            @Override
            public void onComplete(ZwaveHistoryRecordsData historyRecordData) {
                custom_dialog.dismiss();
                if (historyRecordData.dataArrayList.size() > 0) {
                    Bundle bundle = new Bundle();
                    shareData.setHistoryRecordData(historyRecordData);
                    bundle.putInt("temp_node_id", roomInfo.getTemp_node_id());
                    bundle.putInt("humi_node_id", roomInfo.getHumi_node_id());
                    bundle.putInt("lux_node_id", roomInfo.getLux_node_id());
                    bundle.putIntArray("room_node_id", convertRealmNodeListToArray(roomInfo.getRoom_node_id()));
                    bundle.putInt("RoomID", roomInfo.getRoom_id());
                    bundle.putString("RoomName", roomInfo.getRoom_name());
                    bundle.putSerializable("CameraData", cd);
                    startFragment(R.id.rightFrameLayout, RoomSensorChartFragment.newInstance(bundle));
                } else {
                    AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity())
                            .setMessage(R.string.no_data)
                            .setCancelable(true)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                            })
                            .create();
                    alertDialog.show();
                }

            }

            @Override
            public void onError(int errorType) {
                custom_dialog.dismiss();
                AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity())
                        .setMessage(R.string.no_data)
                        .setCancelable(true)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .create();
                alertDialog.show();
            }
        }).execute(cd);
    }

    /**
     * Copies the Realm node list into a plain int array for the bundle. For example, nodes 3 and 8
     * give {3, 8}, and an empty list gives an empty array.
     */
    private int[] convertRealmNodeListToArray(RealmList<RoomNodeIdArray> roomNodeIdArray) {
        List<Integer> array = new ArrayList<>();
        for (RoomNodeIdArray item : roomNodeIdArray) {
            array.add(item.getNode_id());
        }
        return Ints.toArray(array);
    }

    /**
     * Hides the keyboard of the room-name field, if that field was ever created, before dismissing
     * the last dialog kept in mAlertDialog.
     */
    private void dismissDialog() {
        if (null != mAlertDialog) {
            if (null != room_name) {
                ((InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        room_name.getWindowToken(), 0);
            }
            mAlertDialog.dismiss();
        }
    }

    /**
     * Removes delayed reloads or retries still queued on handler, resets the shared password flag
     * to true and releases the centred spinner. Code that uses custom_dialog checks it for null
     * after this.
     */
    @Override
    public void onDestroy() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        NewHomeMainPage.isCurrentVideoPWCorrect = true;
        custom_dialog = null;
        super.onDestroy();
        Log.d(_TAG, "onDestroy");
    }

    /**
     * Main sender for room requests. It picks the command array and request template for the type,
     * records the type for the reply handler and runs zwave_binery_on_off. Set requests need a
     * stored account first; without one, the host activity is asked to show the authentication
     * dialog. A type missing from the switch keeps the previous command array and template.
     */
    public void send_zwave_cmd(int type) {
        // The credentials in Admin_data are copied into cd first, so cd matches what the packet
        // will carry.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        get_all_node_status = false;
        switch (type) {
            case 5: //getting all node information
                send_room_cmd_data = GET_ALL_NODES_INFO_DATA;
                req_type = req_get_type;
                get_all_node_status = true;
                break;

            case 13: //add a room, the command data is prepared by the caller
                req_type = req_set_type;
                get_all_node_status = true;
                break;

            case 14: //remove a room
                // The spinner stays up through the remove request and through the room-info reload
                // that follows a successful reply.
                try {
                    if (null != custom_dialog) {
                        if (!custom_dialog.isShowing()) {
                            custom_dialog.show();
                        }
                    }
                } catch (NullPointerException npe) {
                    Log.i(_TAG, npe.toString());
                } catch (IllegalArgumentException ie) {
                    Log.i(_TAG, ie.toString());
                } catch (WindowManager.BadTokenException wbte) {
                    Log.i(_TAG, wbte.toString());
                }

                // Writes the room id into index 7 of the shared remove template, which keeps that
                // id until the next remove.
                send_room_cmd_data = ROOM_REMOVE_DATA;
                send_room_cmd_data[7] = selete_room_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;

            case 15: //add a node to room
                send_room_cmd_data = ROOM_ROOM_ADD_A_NODE_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;

            case 16: //remove a node from room
                send_room_cmd_data = ROOM_REMOVE_A_NODE_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;

            case 17: //set room name
                send_room_cmd_data = ROOM_SET_NAME_DATA;
                send_room_cmd_data[7] = set_cmd_node_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;

            case 18: //get room node information
                send_room_cmd_data = ROOM_GET_INFO_DATA;
                req_type = req_get_type;
                get_all_node_status = true;
                break;

            // Most successful set replies end with this request; its reply is parsed into room
            // info on a worker thread.
            case 19: //get all room nodes information
                send_room_cmd_data = ROOM_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;

            case 20: //get all room numbers
                send_room_cmd_data = ROOM_TOTAL_ROOMS_DATA;
                req_type = req_get_type;
                break;

            // set each room configuration.
            case 21:
                send_room_cmd_data = ROOM_SET_PARAMETERS;
                req_type = req_set_type;
                break;
            default:
                break;
        }

        this.send_zwave_type = type;


        if (1 == req_type[0]) {
            String _account = Admin_data[0];
            if ((_account != null) && (!_account.equals(""))) {
                new zwave_binery_on_off().execute(cd.camId);
            } else {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
                getActivity().showDialog(Authentication_dialog);
            }
        } else {
            new zwave_binery_on_off().execute(cd.camId);
        }
    }

    /**
     * Fixed command arrays, each sent as tag 0xF9. Element 3 equals the number of entries after
     * it: 4 for the eight-entry arrays, 5 for the nine-entry node arrays and 14 for
     * ROOM_SET_PARAMETERS. send_zwave_cmd assigns them by reference, and some cases write an id
     * into them.
     */
    int[] GET_ALL_NODES_INFO_DATA = {0, 0xcf, 0x00, 0x04, 0, 0, 0, 0};
    int[] ROOM_ADD_DATA = {0, 0xd4, 0x00, 0x04, 0, 0, 0, 0};
    int[] ROOM_REMOVE_DATA = {0, 0xd5, 0x00, 0x04, 0, 0, 0, 0};
    int[] ROOM_ROOM_ADD_A_NODE_DATA = {0, 0xd6, 0x0, 0x5, 0, 0, 0, 1, 54};
    int[] ROOM_REMOVE_A_NODE_DATA = {0, 0xd7, 0x0, 0x5, 0, 0, 0, 1, 103};
    int[] ROOM_SET_NAME_DATA = {0, 0xd8, 0x00, 0x04, 0, 0, 0, 0};
    int[] ROOM_GET_INFO_DATA = {0, 0xd9, 0x00, 0x04, 0x00, 0x00, 0x00, 0x01};
    int[] ROOM_GET_ALL_INFO_DATA = {0, 0xda, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    int[] ROOM_TOTAL_ROOMS_DATA = {0, 0xdb, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    int[] ROOM_SET_PARAMETERS = {0x00, 0xdc, 0x00, 14, 0, 0, 0, 1, 5, 134, 3, 61, 61, 61, 0, 0, 0, 0};


    /**
     * View changes are posted to a view so they run on its thread. Device updates redraw both
     * lists after 100 ms, but only when the send status is DONE, and a list that is still
     * computing its layout gets the redraw posted again. RECONNECT restarts the connection.
     * VIDEO_PW_ERROR marks the password as wrong and shows the warning.
     */
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType type) {
        Log.e("RoomTrace","Room deviceUpdateStatus:"+state.toString()+",status:"+roomViewModel.getSendStatus().getValue().toString());
        if(state == ZwaveDeviceUpdateListener.UpdateState.UPDATE || state == ZwaveDeviceUpdateListener.UpdateState.FORCE_UPDATE_DEVICE) {

            binding.textView1.postDelayed(() -> {
                if((roomViewModel.getSendStatus().getValue() == NewRoomPageViewModel.SendCmdStatus.DONE) ) {
                    if(binding.recyclerRoomView.getAdapter() != null){
                        if(binding.recyclerRoomView.isComputingLayout()){
                            binding.recyclerRoomView.post(()-> binding.recyclerRoomView.getAdapter().notifyDataSetChanged());
                        }else{
                            if(binding.recyclerRoomView.getAdapter() != null)
                                binding.recyclerRoomView.getAdapter().notifyDataSetChanged();
                        }
                    }
                    if(binding.recyclerGroupView.getAdapter() != null){
                        if(binding.recyclerGroupView.isComputingLayout()){
                            binding.recyclerGroupView.post(()-> binding.recyclerGroupView.getAdapter().notifyDataSetChanged());
                        }else{
                            if(binding.recyclerGroupView.getAdapter() != null)
                                binding.recyclerGroupView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }, 100);
        }else if(state == ZwaveDeviceUpdateListener.UpdateState.RECONNECT){
            connectStart();
        }else if(state == ZwaveDeviceUpdateListener.UpdateState.VIDEO_PW_ERROR){
            NewHomeMainPage.isCurrentVideoPWCorrect = false;
            binding.textView1.post(() -> {
                setPasswordWarningVisibility(View.VISIBLE);
            });
        }
    }

    AlertCustomDialog mMenuDialog;

    /**
     * create dialog
     *
     * @param id
     * @return dialog
     */
    private AlertCustomDialog onCreateDialog(int id) {
        // Builds a new dialog on each call without showing it; callers store it in mAlertDialog
        // and show it. The failure dialogs remove pending handler callbacks on OK or cancel, and
        // unknown ids return null.
        switch (id) {
            case Time_Out:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                        })
                        .overrideCustomCancelListener(dialog -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                            dialog.dismiss();
                        })
                        .create();

            case SETTING_FAILED_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.set_zwave_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                        })
                        .overrideCustomCancelListener(dialog -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                            dialog.dismiss();
                        })
                        .create();
            case ADD_FAILED_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_add_room_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                        })
                        .overrideCustomCancelListener(dialog -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                            dialog.dismiss();
                        })
                        .create();

            case REMOVE_FAILED_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_remove_room_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                        })
                        .overrideCustomCancelListener(dialog -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                            dialog.dismiss();
                        })
                        .create();
            case GETTING_FAILED_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.get_zwave_info_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                            try {
                                getActivity().onBackPressed();
                            } catch (NullPointerException npe) {
                                Log.i(_TAG, npe.toString());
                            }
                        })
                        .overrideCustomCancelListener(dialog -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                            dialog.dismiss();
                            try {
                                getActivity().onBackPressed();
                            } catch (NullPointerException npe) {
                                Log.i(_TAG, npe.toString());
                            }
                        })
                        .create();
            case ADD_ROOM_NAME:
                // a text view prompts the user to name the room
                View custom_check_alarm = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_change_node_name, null);
                // room_name and device_type_name are replaced with each new prompt, so the fields
                // always point at the prompt built last.
                room_name = custom_check_alarm.findViewById(R.id.node_name);
                room_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                device_type_name = custom_check_alarm.findViewById(R.id.support_type_name_txt);
                device_type_name.setText(getResources().getString(R.string.zwave_please_name_the_room));
                device_type_name.setTextSize(18);
                room_name.addTextChangedListener(new EditTextLimitWatcher(getActivity(), ROOM_NAME_MAX_LENGTH, room_name));
                device_type_name.setVisibility(View.GONE);
                return new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.add_room_name))
                        .setMessage(R.string.zwave_please_name_the_room)
                        .setView(custom_check_alarm)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            byte[] room_name_bytes;
                            get_room_name = room_name.getText().toString();
                            room_name_bytes = StringUtils.encodeNamebyGSSc(get_room_name);
                            get_room_name_len = room_name_bytes.length;
                            // The checks run in this order: the name must not be used by any room
                            // or group; it must not be blank or encode to a single byte; the main
                            // view model must not find it equal to a group name; and it must
                            // encode to fewer than 24 bytes. Each rejection shows an alert whose
                            // OK opens a fresh, empty prompt.
                            if(roomViewModel.checkRoomName(get_room_name) && roomViewModel.checkGroupName(get_room_name)) {
                                if (1 == get_room_name_len || get_room_name.equalsIgnoreCase("") || get_room_name.trim().equalsIgnoreCase("")) {
                                    AlertCustomDialog tempdialo;
                                    tempdialo = new AlertCustomDialog(getActivity())
                                            .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                            .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                                mAlertDialog = onCreateDialog(
                                                        ADD_ROOM_NAME);
                                                mAlertDialog.show();
                                            })
                                            .create();
                                    tempdialo.show();
                                    return;
                                }else if(viewModel.checkRoomNameWithGroupNameSame(get_room_name)) {
                                    AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity())
                                            .setTitle(R.string.room_name_can_not_be_the_same)
                                            .setPositiveButton(R.string.ok, (tmp_dialog, which13) -> {
                                                mAlertDialog = onCreateDialog(
                                                        ADD_ROOM_NAME);
                                                mAlertDialog.show();
                                            })
                                            .create();
                                    alertDialog.show();

                                    return;
                                }else if (ROOM_NAME_MAX_LENGTH <= this.get_room_name_len) {
                                    mAlertDialog = onCreateDialog(MODIFY_NODE_NAME_DIALOG);
                                    mAlertDialog.show();
                                    return;
                                }

                                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(room_name.getWindowToken(), 0);
                                try {
                                    if (null != custom_dialog && !custom_dialog.isShowing()) {
                                        custom_dialog.show();
                                    }
                                } catch (NullPointerException npe) {
                                    Log.i(_TAG, npe.toString());
                                } catch (IllegalArgumentException ie) {
                                    Log.i(_TAG, ie.toString());
                                } catch (WindowManager.BadTokenException wbte) {
                                    Log.i(_TAG, wbte.toString());
                                }
                                if(is_wait_power_progress_btn){
                                    // wait for the running power command before adding the room
                                    new Thread(()->{
                                        // The worker checks every 100 ms. Only onPostExecute or
                                        // onActivityResult clears the flag, both on the UI thread.
                                        while (is_wait_power_progress_btn){
                                            try {
                                                Thread.sleep(100);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Add-room command: four header entries followed by the
                                        // encoded name, with index 3 holding the name length. For
                                        // example, a name that encodes to 5 bytes gives a 9-entry
                                        // array {0, 0xd4, 0, 5, b0, b1, b2, b3, b4}.
                                        send_room_cmd_data = new int[this.get_room_name_len + 4];
                                        send_room_cmd_data[0] = 0;
                                        send_room_cmd_data[1] = 0xd4;
                                        send_room_cmd_data[2] = 0;
                                        send_room_cmd_data[3] = this.get_room_name_len;
                                        byte[] name_str;
                                        int offset = 0;
                                        name_str = StringUtils.encodeNamebyGSSc(get_room_name);
                                        for (int index = 4; index < send_room_cmd_data.length; index++) {
                                            send_room_cmd_data[index] = name_str[offset];
                                            offset++;
                                        }
                                        send_zwave_cmd(13);
                                    }).start();
                                }else {
                                    // Builds the same command directly when no power command is
                                    // pending.
                                    send_room_cmd_data = new int[this.get_room_name_len + 4];
                                    send_room_cmd_data[0] = 0;
                                    send_room_cmd_data[1] = 0xd4;
                                    send_room_cmd_data[2] = 0;
                                    send_room_cmd_data[3] = this.get_room_name_len;
                                    byte[] name_str;
                                    int offset = 0;
                                    name_str = StringUtils.encodeNamebyGSSc(get_room_name);
                                    for (int index = 4; index < send_room_cmd_data.length; index++) {
                                        send_room_cmd_data[index] = name_str[offset];
                                        offset++;
                                    }
                                    send_zwave_cmd(13);
                                }
                            }else{
                                AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.room_name_can_not_be_the_same)
                                        .setPositiveButton(R.string.ok, (dialog1, which12) -> {
                                            mAlertDialog = onCreateDialog(
                                                    ADD_ROOM_NAME);
                                            mAlertDialog.show();
                                        })
                                        .create();
                                alertDialog.show();
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(room_name.getWindowToken(), 0))
                        .overrideCustomCancelListener(dialog -> {
                            ((InputMethodManager) getActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                    room_name.getWindowToken(), 0);
                            dialog.dismiss();
                        })
                        .create();
            // Asks for admin credentials. Both values go through AESUtils.encryptDecryptString
            // before they are stored in Admin_data. A non-empty account starts
            // GetOtherSettingsSupportinfoTask to check them, and an empty one shows an error whose
            // OK reopens this dialog. Cancel and dismissal both finish the host activity.
            case Authentication_dialog:
                custom_check_alarm = LayoutInflater.from(getActivity()).inflate(R.layout.authentication_dialog, null);
                EditText admin_ed = custom_check_alarm.findViewById(R.id.username_edit);
                EditText pass_ed = custom_check_alarm.findViewById(R.id.password_edit);
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(custom_check_alarm)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            Admin_data[0] = AESUtils.encryptDecryptString(admin_ed.getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(pass_ed.getText().toString().getBytes());
                            if (null != cd) {
                                if ((null != Admin_data[0]) && (!Admin_data[0].equals(""))) {
                                    new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                } else {
                                    MsgDialog md =
                                            new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok,
                                                    (dialog1, which1) -> {
                                                        mAlertDialog = onCreateDialog(Authentication_dialog);
                                                        mAlertDialog.show();
                                                    });
                                    md.Show();
                                }
                            } else {
                                Log.e(_TAG, "Error - CameraData is NULL");
                            }
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(admin_ed.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(admin_ed.getWindowToken(), 0);
                            getActivity().finish();
                        })
                        .overrideCustomCancelListener(dialog -> {
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(admin_ed.getWindowToken(), 0);
                            getActivity().finish();
                            dialog.dismiss();
                        })
                        .create();
            case MODIFY_NODE_NAME_DIALOG: //room name exceeds the max length
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.nodeNameExceedsMaxLength)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            mAlertDialog = onCreateDialog(ADD_ROOM_NAME);
                            mAlertDialog.show();
                        })
                        .overrideCustomCancelListener(dialog -> {
                            if (handler != null)
                                handler.removeCallbacksAndMessages(null);
                            dialog.dismiss();
                        })
                        .create();
            case ADD_ROOM_MAX_ERROR: // Exceeded the maximum number of rooms
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.exceeded_the_maximum_number_of_room)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelButtonGone()
                        .create();
            case ADD_ROOM_GROUP_MAX_ERROR: // Exceeded the maximum number of rooms and groups
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.exceeded_the_maximum_number_of_room_group)
                        .setPositiveButton(R.string.ok, null)
                        .create();
            default:
                break;
        }
        return null;
    }

    /**
     * Closes both spinners if they are showing. Exceptions from a window that is already gone are
     * logged and ignored, so callers can use this at any point in the lifecycle.
     */
    public void dismissLoadingDialog() {
        try {
            if (custom_dialog != null) {
                if (custom_dialog.isShowing()) {
                    custom_dialog.dismiss();
                }
            }

            if (load_dialog != null) {
                if (load_dialog.isShowing()) {
                    load_dialog.dismiss();
                }
            }
        } catch (NullPointerException npe) {
            Log.i(_TAG, npe.toString());
        } catch (IllegalArgumentException ie) {
            Log.i(_TAG, ie.toString());
        } catch (WindowManager.BadTokenException wbte) {
            Log.i(_TAG, wbte.toString());
        }
    }

    /**
     * Visibility taken from the pager hint and cleared on pause. onPostExecute shows most failure
     * alerts only while this is true.
     */
    private boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    /**
     * Builds, but does not show, a colour picker for a whole group, with empty node and room data.
     * The group id and the group's colour-bulb node ids are set after the dialog is created, and
     * its callbacks do nothing.
     */
    private ColorPickerDialog SendColorOnOffOnClick(GroupInfo groupInfo) {
        ColorPickerDialog mColorPickerDialog = new ColorPickerDialog(getActivity(), viewModel.getCurrentCameraDataFromRealm(),
                new ZwaveParseData(), new ZwaveRoomInfoData(), roomViewModel.hasSupportWarm(groupInfo, cd.camId),
                new ColorPickerDialog.CallBack() {
                    @Override
                    public void onReqFail(int failed_type) {

                    }

                    @Override
                    public void onReqSend() {

                    }

                    @Override
                    public void onReqSuccess() {

                    }
                });
        mColorPickerDialog.setColorPickerDialogTitleforGroup();
        mColorPickerDialog.createColorPickerDialogWithRoom();
        mColorPickerDialog.setGroupId(groupInfo.getGroup_id(), roomViewModel.getColorBulbNodeIds(groupInfo.getGroup_id(), cd.camId));
        return mColorPickerDialog;
    }

    /**
     * OK passes the group id and camera id to the view model for removal; cancel does nothing.
     */
    private AlertCustomDialog showDeleteGroupDialog(GroupInfo groupInfo) {
        return new AlertCustomDialog(getActivity())
                .setMessage(R.string.remove_group_name)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> roomViewModel.removeGroupByGroupId(groupInfo.getGroup_id(), cd.camId))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .create();
    }

    /**
     * Checks in this order: the encoded length must be below 24 bytes, the name must not be empty,
     * and it must not be used by any group or room. Then the view model is asked to add the group.
     * Each failure dialog opens a new, empty prompt. For example, a name that encodes to 24 bytes
     * shows the length error before the other checks.
     */
    private AlertCustomDialog addGroupByName() {
        View custom_check_alarm = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_change_node_name, null);
        EditText group_name = custom_check_alarm.findViewById(R.id.node_name);
        group_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        group_name.addTextChangedListener(new EditTextLimitWatcher(getActivity(), ROOM_NAME_MAX_LENGTH, group_name));
        TextView group_type_name = custom_check_alarm.findViewById(R.id.support_type_name_txt);
        group_type_name.setText(getResources().getString(R.string.zwave_please_name_the_group));
        group_type_name.setTextSize(18);
        group_type_name.setVisibility(View.GONE);
        return new AlertCustomDialog(getActivity())
                .setView(custom_check_alarm)
                .setTitle(R.string.add_group_name)
                .setMessage(R.string.zwave_please_name_the_group)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (StringUtils.encodeNamebyGSSc(group_name.getText().toString()).length >= ROOM_NAME_MAX_LENGTH) {
                        addFailGroupNameLength().show();
                        return;
                    }
                    if (group_name.getText().toString().getBytes().length > 0) {
                        if (roomViewModel.checkGroupName(group_name.getText().toString())
                                && roomViewModel.checkRoomName(group_name.getText().toString())) {
                            roomViewModel.AddGroupInfoWithName(group_name.getText().toString(), cd.camId);
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(group_name.getWindowToken(), 0);
                        } else {
                            addFailSameGroupName().show();
                        }
                    } else {
                        addFailGroupNameEmpty().show();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(group_name.getWindowToken(), 0))
                .create();
    }

    /**
     * The three group-name failure dialogs have no cancel button, and OK always opens a fresh
     * group-name prompt.
     */
    private AlertCustomDialog addFailGroupNameEmpty() {
        return new AlertCustomDialog(getActivity())
                .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                .setPositiveButton(R.string.ok, (dialog, which) -> addGroupByName().show())
                .setCancelButtonGone()
                .create();
    }

    private AlertCustomDialog addFailGroupNameLength() {
        return new AlertCustomDialog(getActivity())
                .setTitle(R.string.group_name_exceeds_max_length)
                .setPositiveButton(R.string.ok, (dialog, which) -> addGroupByName().show())
                .setCancelButtonGone()
                .create();
    }

    private AlertCustomDialog addFailSameGroupName() {
        return new AlertCustomDialog(getActivity())
                .setTitle(R.string.group_name_can_not_be_the_same)
                .setPositiveButton(R.string.ok, (dialog, which) -> addGroupByName().show())
                .setCancelButtonGone()
                .create();
    }

    /**
     * Shown in place of the name prompt when the view model reports the combined room-and-group
     * limit reached. OK only closes it.
     */
    private AlertCustomDialog addRoomAndGroupMax() {
        return new AlertCustomDialog(getActivity())
                .setTitle(R.string.exceededthemaximumnumberoftotalroomandgroup)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                })
                .setCancelButtonGone()
                .create();
    }

    /**
     * Reads the failure reason from a reply that checkByteHeader rejected. After the magic and
     * version checks, it walks tag-length-value entries from offset 6: the tag is at pos, the
     * length at pos + 1 and the value at pos + 2. For example, entries 0x09 0x01 0x01 and then
     * 0x0a 0x01 0x05 give response 1 and reason 5, so 5 is returned. A response code of 0 returns
     * 0, and a missing reason entry leaves the default of 1.
     */
    int parse_fail_code(byte[] pkt) {

        if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (1 != pkt[6]) {
            Log.e(_TAG, String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        // The walk stops at the big-endian value of bytes 2 and 3; for example, 0x01 0x04 gives
        // 260.
        int msgLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
        int pos = 6;
        byte responseCode = 1;
        byte failedReason = 1;
        while (pos < msgLen) {
            switch (pkt[pos]) {
                case 0x09:
                    responseCode = pkt[pos + 2];
                    break;
                case 0x0a:
                    failedReason = pkt[pos + 2];
                    break;
                default:
                    break;
            }
            pos += (2 + Utility.toUnsigned(pkt[pos + 1]));
        }
        Log.d(_TAG, "Parse done!");
        if (0 == responseCode) {
            Log.i(_TAG, String.format("Play success! modelID = %d", (byte) 0));
            return 0;
        }
        Log.e("Qoo", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
        return failedReason;
    }

    /**
     * Sends one transparent request built from the shared command fields and handles its reply.
     * Each chained request, such as the multilevel payload, a retry or the room-info reload,
     * starts a new instance, because an AsyncTask can run only once.
     */
    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

        /**
         * Builds the packet, sends it to port 6037 on the loopback address and waits up to 43
         * seconds for one reply. It returns the whole 1 MiB receive buffer on success, and null on
         * a timeout or a socket error. The finally block closes the socket on every path.
         */
        @Override
        protected byte[] doInBackground(String... str) {
            Byte seq = 0;
            String camid = str[0];
            DatagramSocket sock = null;
            InetAddress serverip = null;
            final int DEFAULT_PORT = 6037;
            final int MESSAGE_SIZE = 1024 * 1024;

            try {
                is_setting = true;

                sock = new DatagramSocket();
                sock.setSoTimeout(43000);

                // header: magic, payload length (filled below), version
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                ByteArrayList.list.add(seq);
                ByteArrayList.list.add(seq);
                ByteArrayList.list.add((byte) 2);

                // Tagged entries follow through ByteArrayList.add2: 0xFD, the channel numbers (1),
                // the camera id (2), the account (14), the password (15), the request type (0xF8)
                // and the command (0xF9). The packet ends with 0xFE.
                ByteArrayList.add2(0xFD);

                ByteArrayList.add2(1, channel_number, 1);

                ByteArrayList.add2(2, camid);

                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);

                // The room-info reload always goes out with 0 as the first request-type entry.
                if (19 == send_zwave_type)//get all information
                    req_type[0] = 0;

                Log.i(_TAG, "req_type = " + req_type[0]);
                ByteArrayList.add2(0xF8, req_type, req_type.length);
                ByteArrayList.add2(0xF9, send_room_cmd_data, send_room_cmd_data.length);
                ByteArrayList.list.add((byte) 0xFE);

                // The length written into bytes 2 and 3 excludes the four leading bytes. For
                // example, a 60-byte packet stores 56 as 0x00 0x38.
                int payloadSize = ByteArrayList.list.size();
                payloadSize = payloadSize - 4;

                ByteArrayList.list.set(2, (byte) (payloadSize >> 8));
                ByteArrayList.list.set(3, (byte) (payloadSize & 0xff));

                byte[] mess = ByteArrayList.getByteArray();

                try {
                    serverip = InetAddress.getByName("127.0.0.1");
                    // payloadSize + 4 is the size of the whole list, so the full packet is sent.
                    DatagramPacket packet = new DatagramPacket(mess, payloadSize + 4, serverip, DEFAULT_PORT);

                    try {
                        sock.send(packet);
                        byte[] receivemessage = new byte[MESSAGE_SIZE];
                        packet = new DatagramPacket(receivemessage, receivemessage.length);
                        sock.setReceiveBufferSize(MESSAGE_SIZE);

                        sock.receive(packet);

                        sock.close();
                        return receivemessage;
                    } catch (InterruptedIOException e) {
                        // A receive timeout falls through to the final return null, which
                        // onPostExecute handles as no reply.
                        Log.i(_TAG, "b sock.receive timeout!!!");
                    } catch (IOException e) {
                        Log.e(_TAG, "IOException, ie = " + e.toString());
                        return null;
                    }

                } catch (UnknownHostException e) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
                    return null;
                }
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return null;
        }

        /**
         * Runs on the main thread with the reply or with null. Null closes the spinners, then
         * either sends the waiting multilevel payload of a power command or shows the failure
         * dialog for the request type. A reply goes through checkByteHeader. Success either sends
         * the multilevel payload or runs the follow-up for the type. Failure retries a busy power
         * command, moves on to the multilevel payload, or ends the command and shows alerts.
         */
        @Override
        protected void onPostExecute(byte[] res) {


            if (res == null) {
                try {
                    if (null != custom_dialog) {
                        if (custom_dialog.isShowing()) {
                            custom_dialog.dismiss();
                        }
                    }

                    if (null != load_dialog) {
                        if (load_dialog.isShowing()) {
                            load_dialog.dismiss();
                        }
                    }
                } catch (NullPointerException npe) {
                    Log.i(_TAG, npe.toString());
                } catch (IllegalArgumentException ie) {
                    Log.i(_TAG, ie.toString());
                } catch (WindowManager.BadTokenException wbte) {
                    Log.i(_TAG, wbte.toString());
                }

                // With no reply, the binary payload is given up, but the multilevel payload is
                // still tried and the retry counter is reset.
                if(22 == send_zwave_type && send_room_cmd_multicast_data_for_multilevel != null){
                    send_room_cmd_data = send_room_cmd_multicast_data_for_multilevel;
                    send_room_cmd_multicast_data_for_multilevel = null;
                    resend_cmd_data = 0 ;
                    new zwave_binery_on_off().execute(cd.camId);
                    Log.e("asaCatchLog","~~~~~~~~~~~ send multi_level cmd Data ~~~~~~~~~");
                }else{
                    send_room_cmd_multicast_data_for_binary = null;
                    send_room_cmd_multicast_data_for_multilevel = null;

                    try {
                        allControlLoadShowing = false;
                        Log.i("RoomDebug", "selete_show_dialog_type: room setting" + send_zwave_type);
                        selete_show_dialog_type(send_zwave_type);
                    } catch (IllegalStateException se) {
                        Log.i("Qoo", "IllegalStateException");
                    }
                }

            } else {
                /**
                 * check the reply header and result
                 */
                int ret = checkByteHeader(res);
                if (load_dialog != null && load_dialog.isShowing())
                    load_dialog.dismiss();
                if (0 == ret) {

                    // The multilevel payload is sent here only on the per-class multicast path,
                    // not when the camera supports the room action process.
                    if(22 == send_zwave_type && send_room_cmd_multicast_data_for_multilevel != null && !CameraUtils.isSupportRoomDoActionProcess(cd.function_bits)){
                        send_room_cmd_data = send_room_cmd_multicast_data_for_multilevel;
                        send_room_cmd_multicast_data_for_binary = null;
                        send_room_cmd_multicast_data_for_multilevel = null;
                        resend_cmd_data = 0 ;
                        new zwave_binery_on_off().execute(cd.camId);
                    }else{
                        try {
                            if (null != custom_dialog) {
                                if (custom_dialog.isShowing()) {
                                    custom_dialog.dismiss();
                                }
                            }
                        } catch (NullPointerException npe) {
                            Log.i(_TAG, npe.toString());
                        } catch (IllegalArgumentException ie) {
                            Log.i(_TAG, ie.toString());
                        } catch (WindowManager.BadTokenException wbte) {
                            Log.i(_TAG, wbte.toString());
                        }

                        switch (send_zwave_type) {
                            case 5://get all node
                                // The all-nodes reply is parsed and shared, and then the room-info
                                // reload runs.
                                zData_get = new ZwaveParseData();
                                zData_get.Parse(res);
                                shareData.deviceData = zData_get;
                                send_zwave_cmd(19);
                                break;

                            case 13: // add room
                            case 14: // del room
                                // Add and remove both delete the custom image stored for
                                // selete_room_id, then fall into the delayed reload below.
                                roomViewModel.deleteCustomImage(cd.camId, selete_room_id,0);
                                // fall through
                            case 15: // add a node to room
                                try {
                                    if (custom_dialog != null && !custom_dialog.isShowing()) {
                                        custom_dialog.show();
                                    }
                                } catch (NullPointerException npe) {
                                    Log.i(_TAG, npe.toString());
                                } catch (IllegalArgumentException ie) {
                                    Log.i(_TAG, ie.toString());
                                } catch (WindowManager.BadTokenException wbte) {
                                    Log.i(_TAG, wbte.toString());
                                }

                                // The reload runs 500 ms later on a new Handler kept in handler,
                                // so the failure dialogs and onDestroy can cancel it.
                                handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        send_zwave_cmd(19);//get all room information
                                    }
                                }, 500);
                                break;

                            // Logs the first 100 reply bytes and stops there; no reload follows.
                            case 18:
                                for (int offset = 0; offset < 100; offset++) {
                                    Log.i(_TAG, String.format("receive data [%d] = 0x%x", offset, res[offset]));
                                }
                                break;

                            case 19: // get all room information
                                // Parsing runs on a separate thread. Its listener sends Time_Out
                                // to mHandler only when failedReason is 0, so a failed parse
                                // leaves the stored rooms and the lists unchanged.
                                ZwaveRoomInfoData room_info_data = new ZwaveRoomInfoData();
                                room_info_data.setRxMsg(res);
                                room_info_data.setRoomParseListener(roomAllInfoDataArray -> {
                                    if (room_info_data.failedReason == 0) {
                                        zwaveRoomAllInfoDataArray = roomAllInfoDataArray;
                                        mHandler.sendEmptyMessage(Time_Out);
                                    }
                                });
                                new Thread(room_info_data).start();
                                break;

                            case 22: // power on/off
                                // Any successful power reply sets the status to DONE. The pending
                                // flag and the handler are cleared only when no multicast payload
                                // remains.
                                roomViewModel.setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.DONE);

                                if(is_wait_power_progress_btn && send_room_cmd_multicast_data_for_binary == null && send_room_cmd_multicast_data_for_multilevel == null) {
                                    allControlLoadShowing = false;
                                    if (handler != null){
                                        handler.removeCallbacksAndMessages(null);
                                        handler = null;
                                    }

                                    is_wait_power_progress_btn = false;
                                }

                                break;

                            default:
                                break;
                        }
                    }

                } else {
                    // The reason is read from the reply again to choose between a retry, the next
                    // payload or giving up.
                    int fail_code = parse_fail_code(res);

                    // Reason 5 on a power command is retried after 500 ms while resend_cmd_data is
                    // at most 5. The counter runs from 0 to 6, which allows up to six retries, and
                    // it is reset only when the multilevel payload is sent.
                    if(22 == send_zwave_type && (resend_cmd_data <= 5) && fail_code == 0x5) {
                        resend_cmd_data++;
                        handler = new Handler();
                        handler.postDelayed(() -> new zwave_binery_on_off().execute(cd.camId), 500);
                    }else if(22 == send_zwave_type && send_room_cmd_multicast_data_for_multilevel != null){
                        // Other power failures still send the multilevel payload if one is
                        // waiting, starting with a zero retry count.
                        send_room_cmd_data = send_room_cmd_multicast_data_for_multilevel;
                        send_room_cmd_multicast_data_for_multilevel = null;
                        resend_cmd_data = 0 ;
                        new zwave_binery_on_off().execute(cd.camId);
                    }else {

                        // Giving up: the status becomes DONE and both spinners close, whatever the
                        // request type.
                        roomViewModel.setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.DONE);
                        try {
                            if (null != load_dialog) {
                                if (load_dialog.isShowing()) {
                                    load_dialog.dismiss();
                                }
                            }

                            if (custom_dialog != null) {
                                if (custom_dialog.isShowing()) {
                                    custom_dialog.dismiss();
                                }
                            }
                        } catch (NullPointerException npe) {
                            Log.i(_TAG, npe.toString());
                        } catch (IllegalArgumentException ie) {
                            Log.i(_TAG, ie.toString());
                        } catch (WindowManager.BadTokenException wbte) {
                            Log.i(_TAG, wbte.toString());
                        }

                        allControlLoadShowing = false;
                        Log.i("RoomDebug", "onPostExecute: room getUserVisibleHint() = " + getUserVisibleHint());

                        // When the page is not marked visible, only a power time-out (reason 3)
                        // reaches selete_show_dialog_type. That method then shows the time-out
                        // dialog only if the fragment is still visible.
                        if (!isVisibleToUser) {
                            if (send_zwave_type == 22 && fail_code == 3) {
                                selete_show_dialog_type(fail_code);
                            }
                        } else {
                            // On a visible page, the dialog for the request type comes first, then
                            // an alert naming the reason. Reasons other than 1 to 5 and 26 return
                            // before that alert.
                            try {
                                allControlLoadShowing = false;
                                Log.i("RoomDebug", "selete_show_dialog_type: " + send_zwave_type);
                                selete_show_dialog_type(send_zwave_type);
                            } catch (IllegalStateException se) {
                                Log.i(_TAG, "IllegalStateException");
                            }
                            Log.i("Qoo", "fail_code = " + fail_code);
                            int stringId = 0;
                            switch (fail_code) {
                                case 1:
                                    stringId = R.string.zwave_exceeded_the_maximum_number_of_node;
                                    break;
                                case 2:
                                    stringId = R.string.zwave_operation_failed;
                                    break;
                                case 3:
                                    stringId = R.string.zwave_time_out;
                                    break;
                                case 4:
                                    stringId = R.string.zwave_not_exist;
                                    break;
                                case 5:
                                    stringId = R.string.zwave_comfilicted_processing;
                                    break;
                                case 26:
                                    stringId = R.string.usernameerror;
                                    break;
                                default:
                                    return;
                            }

                            try {
                                new AlertCustomDialog(getActivity())
                                        .setTitle(stringId)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                                            // Reason 26 clears the stored account on OK, so the
                                            // next set request asks for credentials again.
                                            if (26 == fail_code)
                                                Admin_data[0] = null;
                                        })
                                        .setCancelButtonGone()
                                        .create()
                                        .show();
                            } catch (WindowManager.BadTokenException wbte) {
                                Log.i(_TAG, wbte.toString());
                            } catch (NullPointerException ne) {
                                Log.i(_TAG, ne.toString());
                            } catch (IllegalArgumentException ire) {
                                Log.i(_TAG, ire.toString());
                            }
                        }
                    }
                }
            }
        }

        /**
         * Checks a transparent reply and records per-node results along the way. Besides the magic
         * and version checks, it requires type 254 in byte 5 and then walks tag-length-value
         * entries from offset 6 up to the big-endian length in bytes 2 and 3. It returns 0 when
         * the response code is 0, otherwise the failed reason, or -1 to -3 for header errors.
         */
        int checkByteHeader(byte[] pkt) {

            if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[6]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }

            int msgType = Utility.toUnsigned(pkt[5]);
            if (254 != msgType) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }

            int msgLen = Utility.toUnsigned(pkt[2]);
            msgLen <<= 8;
            msgLen += (Utility.toUnsigned(pkt[3]));
            int pos = 6;
            short responseCode = 1;
            short failedReason = 1;
            int next_value_len = 0;
            // A continue inside the switch still runs the loop's step, so tags 0x66, 0x09 and 0x0a
            // skip only the log line.
            for (; pos < msgLen; pos += (2 + Utility.toUnsigned(pkt[pos + 1]))) {
                // a zero byte may pad the end of the previous value
                if (0x00 == pkt[pos]) {
                    pos += 1;
                }
                int tag = Utility.toUnsigned(pkt[pos]);
                int tag_len = Utility.toUnsigned(pkt[pos + 1]);
                switch (tag) {
                    case 0xf9:
                        // Inside tag 0xf9, each sub-entry has a two-byte key followed by a length
                        // at inner_pos + 2. Key 0xec lists failed node ids, with the count at
                        // inner_pos + 3 and the ids after it. For example, key 0x00 0xec with
                        // count 2 and ids 9 and 12 adds 9 and 12 to failNodeList once each.
                        for (int inner_pos = pos + 2; inner_pos < tag_len + pos; inner_pos += Utility.toUnsigned(pkt[inner_pos + 2]) + 2) {
                            int cmd_class_obj = (Utility.toUnsigned(pkt[inner_pos]) << 8) + Utility.toUnsigned(pkt[inner_pos + 1]);
                            switch (cmd_class_obj) {
                                case 0xec: // list of failed node ids
                                    Log.e("asaCatchLog", "go length =" + pkt[inner_pos + 3]);
                                    for (int inner_pos_tmp = inner_pos + 4; inner_pos_tmp < inner_pos + 4 + pkt[inner_pos + 3]; inner_pos_tmp++) {
                                        Log.e("asaCatchLog", "failed node =" + (pkt[inner_pos_tmp] & 0xff));
                                        if (!failNodeList.contains(pkt[inner_pos_tmp] & 0xff)) {
                                            failNodeList.add(pkt[inner_pos_tmp] & 0xff);
                                        }
                                    }
                                    break;
                            }
                        }
                        break;
                    case 0x66:
                        // A non-zero 0x66 value makes the reply count as a success whatever the
                        // response code says; this is applied after the loop.
                        next_value_len = (Utility.toUnsigned(pkt[pos + 2]) << 8) + Utility.toUnsigned(pkt[pos + 3]);
                        Log.i(_TAG, "next_value_len" + next_value_len);
                        continue;

                    case 0x09:
                        responseCode = pkt[pos + 2];
                        continue;

                    case 0x0a:
                        failedReason = pkt[pos + 2];
                        continue;

                    default:
                        break;

                }

                Log.e("asaCatchLog", String.format("0x%x", pkt[pos]));
            }

            if (next_value_len != 0) {
                failedReason = 0;
                responseCode = 0;
            }
            Log.d(_TAG, "Parse done!");

            // A single-node multicast that fails with reason 2 adds its one node id, at index 5,
            // to the failures.
            if(failedReason == 2 && send_zwave_type == 22 && send_room_cmd_data[1] == 0xdd && send_room_cmd_data[4] == 1){
                failNodeList.add(send_room_cmd_data[5]);
            }

            // The failure and success accounting runs only when no multilevel payload is waiting,
            // which for a power command means after its last payload.
            if(send_room_cmd_multicast_data_for_multilevel == null) {
                for (int index = 0; index < currentNodeIdlist.size(); index++) {
                    if (failNodeList.contains(currentNodeIdlist.get(index).node_id)) {
                        failedDevices.add(currentNodeIdlist.get(index));
                    }
                }

                String returnMsg = "";
                Iterator iterator = failedDevices.iterator();
                while (iterator.hasNext()) {
                    returnMsg = returnMsg + ((ZwaveAllInfoData) iterator.next()).node_name + "\n";
                }

                roomViewModel.setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.DONE);
                // failedDevices is cleared before the dialog so names do not carry into the next report.
                // The message shows only while the page is visible and the screen is on.
                if (failedDevices.size() > 0) {
                    failedDevices.clear();
                    if (isVisible() && NewHomeMainPage.isScreenOn) {
                        md = new MsgDialog(getActivity(), R.string.zwave_operation_failed, returnMsg, false, R.string.ok,
                                (dialog, which) -> {
                                });
                        md.Show();
                    }
                }
            }

            // After the last multicast payload, every target not in failNodeList is reported to
            // the view model as successful.
            if(send_zwave_type == 22 && send_room_cmd_multicast_data_for_multilevel == null && send_room_cmd_data != null && send_room_cmd_data.length > 2 && send_room_cmd_data[1] == 0xdd){
                ArrayList<ZwaveAllInfoData> success_node_ids = new ArrayList<>();
                for (int index = 0; index < currentNodeIdlist.size(); index++) {
                    if (!failNodeList.contains(currentNodeIdlist.get(index).node_id)) {
                        success_node_ids.add(currentNodeIdlist.get(index));
                    }
                }
                roomViewModel.setSuccessDevicesStatus(success_node_ids, cd.camId);
            }

            if (0 == responseCode) {
                Log.i(_TAG, String.format("Play success! modelID = %d", (byte) 0));
                Log.e("asaCatchLog","header checked ok");
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }

        }
    }

    /**
     * Retry count for busy power replies, checked and increased in onPostExecute.
     */
    int resend_cmd_data =0;

    /**
     * Checks the credentials from the authentication dialog with a settings request while the
     * spinner shows. On success it copies them into cd and reloads room info. On reason 26 it
     * reopens the credential prompt. On other failures, or with no reply, it shows an error whose
     * OK finishes the activity.
     */
    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {


        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            try {
                if (null != custom_dialog) {
                    if (!custom_dialog.isShowing()) {
                        custom_dialog.show();
                    }
                }
            } catch (NullPointerException npe) {
                Log.i(_TAG, npe.toString());
            } catch (IllegalArgumentException ie) {
                Log.i(_TAG, ie.toString());
            } catch (WindowManager.BadTokenException wbte) {
                Log.i(_TAG, wbte.toString());
            }
        }

        /**
         * Same UDP exchange as zwave_binery_on_off, but with a 10-second timeout and a 1514-byte
         * buffer. Only byte 3 receives the length, the list size minus 4, and byte 2 stays 0.
         */
        @Override
        protected byte[] doInBackground(String... str) {
            Byte seq = 0;
            String camid = str[0];
            DatagramSocket sock = null;
            InetAddress serverip = null;
            final int DEFAULT_PORT = 6037;
            final int MESSAGE_SIZE = 1514;

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(10000);

                // header: magic, payload length (filled below), version, request type and fixed parameter bytes
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                ByteArrayList.list.add(seq);
                ByteArrayList.list.add(seq);
                ByteArrayList.list.add((byte) 1);
                ByteArrayList.list.add((byte) 88);
                ByteArrayList.list.add((byte) 1);
                ByteArrayList.list.add((byte) 1);
                ByteArrayList.list.add((byte) 1);

                ByteArrayList.add(2, camid);

                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);

                ByteArrayList.list.add((byte) 0xFE);

                int payloadSize = ByteArrayList.list.size();

                ByteArrayList.list.set(3, (byte) (payloadSize - 4));

                byte[] mess = ByteArrayList.getByteArray();

                try {
                    serverip = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(mess, payloadSize, serverip, DEFAULT_PORT);

                    try {
                        sock.send(packet);
                        byte[] receivemessage = new byte[MESSAGE_SIZE];
                        packet = new DatagramPacket(receivemessage, receivemessage.length);

                        sock.receive(packet);

                        sock.close();
                        return receivemessage;
                    } catch (InterruptedIOException e) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException e) {
                        Log.e(_TAG, "IOException, ie = " + e.toString());
                        return null;
                    }

                } catch (UnknownHostException e) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
                    return null;
                }
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(byte[] res) {
            if (cancelled)
                return;

            if (res == null) {
                md = new MsgDialog(getActivity(), R.string.error,
                        R.string.get_settings_failed, false, R.string.ok,
                        (dialog, which) -> getActivity().finish());
                md.Show();
                return;
            }
            // Reasons 4 and 5 choose their own messages, 26 reopens the authentication dialog, and
            // any other value uses the generic message.
            int ret = parseReply(res);
            if (ret == 0) {
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];
                send_zwave_cmd(19);
            } else {
                int id = R.string.getsettings_get_Other_settings_failed;
                if (ret == 4)
                    id = R.string.settings_updated_failed;
                else if (ret == 5)
                    id = R.string.get_settings_failed;
                else if (ret == 26)
                    id = R.string.usernameerror;
                Log.e(_TAG, "Faield reason = " + ret + ". errId = " + id);
                if (ret == 26) {
                    md = new MsgDialog(getActivity(), R.string.error, id, false,
                            R.string.ok, (dialog, which) -> {
                                mAlertDialog = onCreateDialog(Authentication_dialog);
                                mAlertDialog.show();
                            });
                    md.Show();
                } else {
                    md = new MsgDialog(getActivity(), R.string.error, id, false,
                            R.string.ok, (dialog, which) -> getActivity().finish());
                    md.Show();
                }
            }
        }

        /**
         * Unlike checkByteHeader, reads the version from byte 4 and requires type 89. It walks the
         * same tag-length-value entries and takes the response code (0x09), the failed reason
         * (0x0a) and the model id (0x28). It returns 0 on response 0, otherwise the reason, or -1
         * to -3 for header errors.
         */
        int parseReply(byte[] pkt) {

            if ((pkt[0] != (byte) 0xAB)
                    || (pkt[1] != (byte) 0xCD)) {
                Log.e(_TAG, String.format(
                        "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e(_TAG, String.format(
                        "message format version %d incorrect", pkt[4]));
                return -2;
            }

            int msgType = Utility.toUnsigned(pkt[5]);
            if (89 != msgType) {
                Log.e(_TAG, String.format(
                        "message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
                        pkt[5], 89));
                return -3;
            }

            int msgLen = Utility.toUnsigned(pkt[2]);
            msgLen <<= 8;
            msgLen += (Utility.toUnsigned(pkt[3]));
            int pos = 6;
            short responseCode = 1;
            short failedReason = 1;
            byte modelID = 0;

            // For example, with msgLen 12 and entries at offset 6 (tag 0x09, length 1) and offset
            // 9 (tag 0x0a, length 1), both are read, pos reaches 12 and the loop ends.
            while (pos < msgLen) {
                int tag = Utility.toUnsigned(pkt[pos]);
                switch (tag) {
                    case 0x09: // response code
                        responseCode = pkt[pos + 2];
                        break;

                    case 0x0a: // failed reason
                        failedReason = pkt[pos + 2];
                        break;

                    case 0x28: // model id
                        modelID = pkt[pos + 2];
                        break;
                }

                pos += (2 + Utility.toUnsigned(pkt[pos + 1]));
            }
            Log.d(_TAG, "Parse done!");
            if (0 == responseCode) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format(
                        "admin responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
                return failedReason;
            }
        }
    }

}
