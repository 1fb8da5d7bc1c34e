package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;
import androidx.databinding.ObservableBoolean;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.HouseMode.HouseMode;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;

/**
 * Home screen with four pages: camera (0), device (1), room (2) and scene (3). Page selection, the
 * full-page switch and the loading requests are driven from the buttons in selectFrag.
 */
public class NewHomeMainPage extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener {
    static HouseMode houseMode;
    public boolean isDevicePage;

    /**
     * Holds the account at index 0 and the password at index 1, both as returned by
     * AESUtils.encryptDecryptString.
     */
    private String[] Admin_data = new String[2];
    boolean get_all_node_status = false;
    int camera_size = 0;
    /**
     * The node, room and scene sizes use -1 for "not loaded yet". The gateway-offline dialog
     * resets them to that value.
     */
    int node_size = -1;
    int room_size = -1;
    int scene_size = -1;
    int fail_number = 0;
    int[] req_get_type = {0, 0, 0, 0, 0};
    /**
     * Three 8-value records laid end to end, each shaped as 0x00, an opcode, 0x00, 0x04 and then
     * four zero values. Only the opcodes differ between records.
     */
    int[] GET_ALL_NODES_DEVICE_ROOOM = {0x00, 0xCF, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00,
            0x00, 0xCD, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00,
            0x00, 0xDA, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};

    int[] GET_SECOND_NODE_ALL_INFO = {0x00, 0xF0, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};

    /**
     * This is the same three records as GET_ALL_NODES_DEVICE_ROOOM with a fourth record appended,
     * so the two arrays must be edited together.
     */
    int[] GET_ALL_NODES_DEVICE_ROOOM_SCENE = {0x00, 0xCF, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00,
            0x00, 0xCD, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00,
            0x00, 0xDA, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00,
            0x00, 0xE3, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};

    int old_click_button_type;
    private CustomProgressDialog get_info_dialog;

    private Handler handler;
    private Handler mHandler;

    private ObjectAnimator deviceRotate, roomRotate, sceneRotate;
    boolean isSelectFragment;

    boolean fullPage;
    int newPage, oldPage;
    /**
     * These fields are static, so their values are shared across every instance of this activity.
     */
    public static int click_button_type = -1;

    public static boolean show_camera_title = false, show_device_title, show_scene_title = false;
    public static ObservableBoolean show_room_title = new ObservableBoolean(false);
    int send_zwave_type;
    int[] send_cmd_data;
    int[] req_type;

    private NewHomeMainPageZwaveBinding binding;
    private NewHomeMainPageViewModel viewModel;
    private NewRoomPageViewModel roomViewModel;
    public static CameraData cd;

    public void selectFrag(View view) {
        // Ignores taps while any of the three rotations runs. All three animators must exist
        // before the first tap reaches this method.
        if (deviceRotate.isRunning() || roomRotate.isRunning() || sceneRotate.isRunning()) {
            Log.i("DevTest", "selectFrag: some animation is running");
            return;
        }
        // The camera and tip buttons work without a connection. The other buttons do nothing while
        // the connectivity status is 0.
        if (view == binding.cameraBtn || view == binding.tipBtn || NetworkUtil.getConnectivityStatus(this) != 0) {
            if (!MessageReceivedActivity.goPushViedo) {
                reflashUI();
                binding.fragmentTopLayout.setVisibility(View.VISIBLE);
                // The tip button switches the page in newPage to its full-page layout. The other
                // buttons select a page instead.
                if (view == binding.tipBtn) {
                    binding.playbackBt.setClickable(false);
                    binding.menuBtn.setClickable(false);
                    isSelectFragment = false;
                    try {
                        fullPage = true;
                        if (newPage == 0) {
                            show_camera_title = true;
                            // This Handler is not kept in a field, so
                            // handler.removeCallbacksAndMessages in dialog 1 cannot cancel this
                            // runnable.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (NewHomeMainPage.this.findViewById(R.id.buttonlayout) != null)
                                        NewHomeMainPage.this.findViewById(R.id.buttonlayout).setVisibility(View.VISIBLE);
                                    if (NewHomeMainPage.this.findViewById(R.id.add_camera_half_screen) != null)
                                        NewHomeMainPage.this.findViewById(R.id.add_camera_half_screen).setVisibility(View.GONE);
                                    if (NewHomeMainPage.this.findViewById(R.id.remove_camera_half_screen) != null)
                                        NewHomeMainPage.this.findViewById(R.id.remove_camera_half_screen).setVisibility(View.GONE);
                                    if (NewHomeMainPage.this.findViewById(R.id.fullLayout) != null)
                                        NewHomeMainPage.this.findViewById(R.id.fullLayout).setVisibility(View.VISIBLE);
                                    if (NewHomeMainPage.this.findViewById(R.id.half_layout) != null)
                                        NewHomeMainPage.this.findViewById(R.id.half_layout).setVisibility(View.GONE);
                                    NewHomeMainPage.this.doFullPageAnimation();
                                }
                            }, 200);
                        } else if (newPage == 1) {
                            show_device_title = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
                                    findViewById(R.id.remove_device_half_screen).setVisibility(View.GONE);
                                    findViewById(R.id.add_device_half_screen).setVisibility(View.GONE);
                                    findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.GONE);
                                    doFullPageAnimation();
                                }
                            }, 200);
                        } else if (newPage == 2) {
                            show_room_title.set(true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (NewHomeMainPage.this.findViewById(R.id.pw_error_warning_half_screen) != null) {
                                        NewHomeMainPage.this.findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.INVISIBLE);
                                    }
                                    if (NewHomeMainPage.this.findViewById(R.id.buttonlayout_room) != null) {
                                        NewHomeMainPage.this.findViewById(R.id.buttonlayout_room).setVisibility(View.VISIBLE);
                                    }
                                    NewHomeMainPage.this.findViewById(R.id.add_room_half_screen).setVisibility(View.INVISIBLE);
                                    NewHomeMainPage.this.findViewById(R.id.remove_room_half_screen).setVisibility(View.INVISIBLE);

                                    doFullPageAnimation();

                                }
                            }, 200);
                        } else if (newPage == 3) {
                            show_scene_title = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    findViewById(R.id.scene_title_layout).setVisibility(View.VISIBLE);
                                    findViewById(R.id.add_scene_half_screen).setVisibility(View.GONE);
                                    findViewById(R.id.remove_scene_half_screen).setVisibility(View.GONE);
                                    findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.GONE);

                                    doFullPageAnimation();
                                }
                            }, 200);
                        }
                    } catch (IllegalStateException e) {
                        Log.e("NewHomeMainPage", e.toString());
                    }
                    binding.tipBtn.setVisibility(View.INVISIBLE);

                    binding.backBtn.setClickable(false);
                    binding.homeBtn.setClickable(false);

                    binding.alarmBtn.setVisibility(View.GONE);
                } else {
                    // old_click_button_type takes the current selection only if it has not been
                    // reset to -1. Once reset, it stays -1 until something else writes it.
                    if (-1 < old_click_button_type) {
                        old_click_button_type = click_button_type;
                    }
                    if (view == binding.cameraBtn) {
                        // The video-authority check applies only to cameras that support user
                        // management.
                        if (CameraUtils.isSupportUserManagement(NewHomeMainPage.cd) &&
                                !AuthorityUtils.hasVideoAuthority(viewModel.getUserAuthority())) {
                            ToastUtil.getInstance().showToast(NewHomeMainPage.this, R.string.authority_not_allowed);
                            return;
                        }
                        // isSelectFragment blocks a second selection until the tip branch clears
                        // it. Every button branch follows this same pattern.
                        if (isSelectFragment) {
                            binding.alarmBtn.setVisibility(View.GONE);
                            return;
                        } else
                            isSelectFragment = true;
                        click_button_type = 0;
                        newPage = 0;
                        // Tapping the button of the page that is already open slides back with
                        // translateAnimation(true) instead of reloading. Both pages are then reset
                        // to -1, so the next tap counts as a fresh selection.
                        if (oldPage == 0) {
                            fragment_selete_show_view();
                            old_click_button_type = -1;
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    translateAnimation(true);
                                    binding.tipBtn.setVisibility(View.GONE);
                                }
                            }, 200);
                            oldPage = -1;
                            newPage = -1;
                        } else {
                            binding.alarmBtn.setVisibility(View.GONE);
                            try {
                                gotoFragment(click_button_type);
                            } catch (IllegalStateException e) {
                                Toast.makeText(this, e.toString(), 0);
                                Log.e("NewHomeMainPage", e.toString());
                            }
                        }
                    } else if (view == binding.deviceBtn) {
                        if (isSelectFragment) {
                            binding.alarmBtn.setVisibility(View.GONE);
                            return;
                        } else {
                            isSelectFragment = true;
                        }
                        newPage = 1;
                        click_button_type = 1;

                        if (oldPage == 1) {
                            fragment_selete_show_view();
                            old_click_button_type = -1;
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    translateAnimation(true);
                                    binding.tipBtn.setVisibility(View.GONE);
                                }
                            }, 200);
                            oldPage = -1;
                            newPage = -1;
                        } else {
                            try {
                                // The loading dialog can fail to show if the window is no longer
                                // valid. The failure is only logged and the request is still sent.
                                get_info_dialog.show();
                                get_info_dialog.setCancelable(false);
                            } catch (IllegalArgumentException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (NullPointerException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            }
                            binding.alarmBtn.setVisibility(View.GONE);
                            mHandler.sendEmptyMessage(-1);
                            // Devices and rooms both use the three-record request. Scenes use 59,
                            // which adds the fourth record.
                            send_zwave_cmd(5);
                        }
                    } else if (view == binding.roomBtn) {
                        if (isSelectFragment) {
                            binding.alarmBtn.setVisibility(View.GONE);
                            return;
                        } else
                            isSelectFragment = true;
                        newPage = 2;
                        click_button_type = 2;

                        if (oldPage == 2) {
                            fragment_selete_show_view();
                            old_click_button_type = -1;
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    translateAnimation(true);
                                    binding.tipBtn.setVisibility(View.GONE);
                                }
                            }, 200);
                            oldPage = -1;
                            newPage = -1;
                        } else {
                            try {
                                get_info_dialog.show();
                                get_info_dialog.setCancelable(false);
                            } catch (IllegalArgumentException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (NullPointerException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            }
                            binding.alarmBtn.setVisibility(View.GONE);
                            mHandler.sendEmptyMessage(-1);
                            send_zwave_cmd(5);
                        }
                    } else if (view == binding.sceneBtn) {
                        if (isSelectFragment) {
                            binding.alarmBtn.setVisibility(View.GONE);
                            return;
                        } else
                            isSelectFragment = true;
                        newPage = 3;
                        click_button_type = 3;
                        if (oldPage == 3) {
                            fragment_selete_show_view();
                            old_click_button_type = -1;
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    translateAnimation(true);
                                    binding.tipBtn.setVisibility(View.GONE);
                                }
                            }, 200);
                            oldPage = -1;
                            newPage = -1;
                        } else {
                            try {
                                get_info_dialog.show();
                                get_info_dialog.setCancelable(false);
                            } catch (IllegalArgumentException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (NullPointerException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            }
                            binding.alarmBtn.setVisibility(View.GONE);
                            mHandler.sendEmptyMessage(-1);
                            send_zwave_cmd(59);
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the request for cmd 5, 51 or 59. Any other value leaves send_cmd_data and req_type
     * as the previous call set them, and get_all_node_status stays false.
     */
    public void send_zwave_cmd(int cmd) {
        // When save_admin is 1, the credentials from the authentication dialog replace the
        // camera's saved ones. Admin_data entries stay null until that dialog has been confirmed.
        if (1 == cd.save_admin) {
            cd.save_account = Admin_data[0];
            cd.save_password = Admin_data[1];
        }
        get_all_node_status = false;
        if (cmd == 5) {
            send_cmd_data = GET_ALL_NODES_DEVICE_ROOOM;
            // Every command shares the same req_get_type array by reference, so writes through
            // req_type change req_get_type too.
            req_type = req_get_type;
            get_all_node_status = true;
        } else if (cmd == 51) {
            send_cmd_data = GET_SECOND_NODE_ALL_INFO;
            req_type = req_get_type;
        } else if (cmd == 59) {
            send_cmd_data = GET_ALL_NODES_DEVICE_ROOOM_SCENE;
            req_type = req_get_type;
            get_all_node_status = true;
        }

        send_zwave_type = cmd;

        boolean isNeedGetGroups;
        // && binds tighter than ||, so this reads (room page AND group sub-page) OR cmd == 59. A
        // scene request therefore always asks for groups, whatever page is selected.
        isNeedGetGroups = (click_button_type == 2) && (roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.GROUPPAGE) || (cmd == 59);
        // The third argument is true only for scene requests. The fourth is true only while the
        // room button is the current selection.
        viewModel.getFirstDevices(cd, cmd == 59, isNeedGetGroups, click_button_type == 2);
    }

    private void dissmissLoadingWheel() {
        try {
            if (get_info_dialog.isShowing()) {
                get_info_dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            Log.i("NewHomeMainPage", e.toString());
        } catch (NullPointerException e) {
            Log.i("NewHomeMainPage", e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i("NewHomeMainPage", e.toString());
        }
    }

    /**
     * An error_msg of 0 means no error, and the method returns before touching any view. Any other
     * code closes the selected page, then picks one dialog for the code.
     */
    public void selete_show_dialog_type(int cmd, int error_msg) {
        if (error_msg == 0) {
            return;
        }
        Log.i("NewHomeMainPage", String.format("show error msg -> cmd = %d, fail code = %d", cmd, error_msg));

        fragment_selete_show_view();
        // This reset happens before the log line, so the log always reports old_click = -1.
        old_click_button_type = -1;

        Log.e("NewHomeMainPage", "select_cmd = " + cmd + ",newPage = " + newPage + ",new_click = " + click_button_type + ",oldPage = " + oldPage + ",old_click = " + old_click_button_type);

        binding.tipBtn.setVisibility(View.GONE);

        fail_number = error_msg;
        if (error_msg == 3) {
            // Posting to the root view queues the dialog on the UI thread.
            binding.getRoot().post(() -> showNotInternet());
        } else if (error_msg == 5) {
            binding.getRoot().post(() -> showGetSettingFailDialog());
        } else if (error_msg == 23) {
            // Code 23 first checks the network. Only when a connection exists is it reported as a
            // gateway or timeout problem.
            NetworkManager networkManager = new NetworkManager(haveNet -> {
                if (haveNet) {
                    binding.getRoot().post(() -> {
                        // 0x3B equals 59, the scene request. These commands get the
                        // gateway-offline dialog, and every other command gets the timeout dialog.
                        if (cmd == 5 || cmd == 0x13 || cmd == 0x19 || cmd == 0x3B)
                            onCreateDialog(8).show();
                        else
                            onCreateDialog(1).show();
                    });
                } else {
                    binding.getRoot().post(() -> showNotInternet());
                }
            });
            networkManager.checkNetwork();
        } else if (error_msg == 26) {
            // Unlike the other branches this one is not posted, so the caller must already be on
            // the UI thread.
            showPasswordErrorDialog(R.string.usernameerror);
        } else {
            binding.getRoot().post(() -> showGetSettingFailDialog());
        }
    }

    private void showPasswordErrorDialog(int msgId) {
        MsgDialog PasswordErro = new MsgDialog(this, R.string.error, msgId,
                false, R.string.ok, (dialog, which) -> showDialog(4));
        try {
            PasswordErro.Show();
        } catch (WindowManager.BadTokenException e) {
            Log.i("NewHomeMainPage", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("NewHomeMainPage", e.toString());
        } catch (NullPointerException e) {
            Log.i("NewHomeMainPage", e.toString());
        }
    }

    private void showNotInternet(){
        new AlertDialogiOSLike(this)
                .setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, (dialog, which) -> reflashUI())
                .setCancelable(false)
                .create()
                .show();
    }

    private void showGetSettingFailDialog() {
        new AlertDialogiOSLike(this)
                .setMessage(R.string.get_zwave_info_failed)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // do nothing
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Dialogs opened through showDialog(id) are created once per id and reused by Activity. Ids 1
     * and 8 are also called directly from selete_show_dialog_type, which builds a new dialog on
     * every call.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        LayoutInflater factory = LayoutInflater.from(this);
        // A null root means the inflated layout is not attached to a parent.
        final View DialogView = null;
        switch (id) {
            case 1: // 逾時
                return new AlertDialogiOSLike(this).setTitle(R.string.zwave_time_out).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                }).create();

            case 4: // 輸入認證密碼
                // The view is inflated once when the dialog is built, so reopening through
                // showDialog keeps the text the user typed before.
                final View view = factory.inflate(R.layout.authentication_dialog, DialogView);
                final EditText admin_account = (EditText) view.findViewById(R.id.username_edit);
                final EditText admin_pw = (EditText) view.findViewById(R.id.password_edit);
                return new AlertDialogiOSLike(this).setTitle(R.string.authentication).setView(view).setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The entered text goes through AESUtils.encryptDecryptString before being
                        // stored, and send_zwave_cmd later copies it into cd.
                        Admin_data[0] = AESUtils.encryptDecryptString(admin_account.getText().toString().getBytes());//帳號
                        Admin_data[1] = AESUtils.encryptDecryptString(admin_pw.getText().toString().getBytes());//密碼
                        if (cd != null) {
                            // An empty account never starts the task and instead shows the
                            // authnotnull error.
                            if ((!Admin_data[0].equals("")) && (Admin_data[0] != null)) {
                                GetOtherSettingsSupportinfoTask task = new GetOtherSettingsSupportinfoTask();
                                task.execute(cd.camId);
                            } else {
                                showPasswordErrorDialog(R.string.authnotnull);
                            }
                        } else {
                            Log.e("NewHomeMainPage", "Error - CameraData is NULL");
                        }

                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
                        // Cancel closes the whole activity, so there is no way to stay here
                        // without entering credentials.
                        finish();
                    }
                }).create();
            case 8://gateway出現不見 要重新整理左邊TOOL BAR
                String msg = getResources().getString(R.string.gatewayoffline);
                Log.e("asaCatchLog", "cd.camColor" + cd.camColor);
                return new AlertDialogiOSLike(this).setTitle(msg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // -1 is the same "not loaded" value the sizes start with. The counters
                        // show "?" until a new request fills them.
                        node_size = -1;
                        room_size = -1;
                        scene_size = -1;
                        Log.i("Qoo", "camera_size = " + camera_size);
                        Log.i("Qoo", "node_size = " + node_size);
                        Log.i("Qoo", "room_size = " + room_size);
                        Log.i("Qoo", "scene_size = " + scene_size);

                        binding.deviceTxt.setText("?");
                        binding.roomTxt.setText("?");
                        binding.sceneTxt.setText("?");
                        reflashUI();
                        binding.tipBtn.setVisibility(View.GONE);
                    }
                }).create();
            default:
                return null;
        }

    }

    /**
     * Undoes the tip branch of selectFrag. It makes the buttons that branch disabled clickable
     * again and clears every full-page title flag.
     */
    public void reflashUI() {
        isDevicePage = false;

        binding.menuBtn.setClickable(true);
        binding.playbackBt.setClickable(true);
        binding.homeBtn.setClickable(true);
        binding.backBtn.setClickable(true);
        binding.foreLayout.setVisibility(View.VISIBLE);
        if (houseMode != null) {
            // The house mode controls appear only when houseMode is set and bit 7 of
            // function_bits[2] is on. This method only shows them and never hides them.
            if (Utility.byteToBit(cd.function_bits[2]).get(7)) {
                binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
                binding.showHouseModeTextview.setVisibility(View.VISIBLE);
            }
        }
        // The camera count is read from the view model on every call, so it reflects the current
        // home.
        camera_size = viewModel.getSubCamerasFromHome().size();
        binding.cameraTxt.setText("" + camera_size);
        show_camera_title = false;
        show_device_title = false;
        show_room_title.set(false);
        show_scene_title = false;
    }

}
