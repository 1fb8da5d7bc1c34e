/*
 * Provides the backup and restore screen as a fragment, with the same event flow as
 * BackupRestoreActivity. The observers are bound to the view lifecycle, the loading dialog comes
 * from SVFragment's helpers, and back press and the back button call finish(). A progress event
 * opens a progress dialog and starts a 3000 ms polling timer. The timer stops at 100, on a
 * failure, or in onDestroy, which also dismisses the progress dialog. The restore dialog collects
 * a camera id and credentials and passes them to doRestore.
 */
package com.cydenex.mCamView2.BackupRestore;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ActivityBackupRestoreBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ProgressDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.viewmodel.BackupRestoreActivityViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.util.Timer;
import java.util.TimerTask;

public class BackupRestoreFragment extends SVFragment {

    /**
     * These are the 'what' codes that mHandler.handleMessage switches on. Other values fall
     * through to default and are ignored.
     */
    private final static int LOADING_START = 0;
    private final static int LOADING_STOP = 1;
    private final static int ERROR_MEG = 2;
    private final static int FINISH = 3;
    private final static int UPDATE_PROGRESS = 4;

    BackupRestoreActivityViewModel viewModel;
    ActivityBackupRestoreBinding binding;

    ProgressDialog progressDialog;
    Timer progressTimer;

    /**
     * Set to the running task's title by showProgressDialog and used in the completion toast. It
     * is empty before any progress dialog opens.
     */
    String titleString = "";
    /**
     * Holds the camera id confirmed in the restore dialog, which is used in the restore warning.
     * It is null until that dialog has been confirmed.
     */
    private String restoreCamId;

    /**
     * Wraps the given bundle as the fragment's arguments. The arguments are not read in this
     * class.
     */
    public static BackupRestoreFragment newInstance(Bundle bundle) {
        BackupRestoreFragment fragment = new BackupRestoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the view model to this fragment, not to the host
        // activity, so it is not shared with the activity's other fragments.
        viewModel = new ViewModelProvider(this).get(BackupRestoreActivityViewModel.class);

        // The binding is inflated without a parent, and its root is returned as the fragment's
        // view at the end of this method.
        binding = ActivityBackupRestoreBinding.inflate(inflater);
        binding.setViewModel(viewModel);

        setupCustomTextFont(binding.relayout);

        binding.otherSettingsBack.setOnClickListener(view -> {
            finish();
        });

        // Observing with getViewLifecycleOwner stops these observers when the view is destroyed,
        // so a recreated view does not register a second set. LOADING_STOP is queued before
        // ERROR_MEG or FINISH, so the loading dialog closes first.
        viewModel.getStatusEvent().observe(getViewLifecycleOwner(), status -> {
            switch (status) {
                case NORMAL:
                    mHandler.sendEmptyMessage(LOADING_STOP);
                    break;
                case LOADING:
                    mHandler.sendEmptyMessage(LOADING_START);
                    break;
                case ERROR:
                    mHandler.sendEmptyMessage(LOADING_STOP);
                    mHandler.sendEmptyMessage(ERROR_MEG);
                    break;
                case UPDATE_SUCESS:
                    mHandler.sendEmptyMessage(LOADING_STOP);
                    mHandler.sendEmptyMessage(FINISH);
                    break;
            }
        });

        // If no progress event has run yet, the dialog and timer are null. The catch absorbs that
        // exception so the error dialog still appears.
        viewModel.getFailedWithReasonEvent().observe(getViewLifecycleOwner(), data -> {
            try {
                progressDialog.dismiss();
                progressTimer.cancel();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // The reason is passed on unchanged, and showErrorDialog treats -1 as having no
            // specific reason.
            showErrorDialog(data.failReason);
        });

        viewModel.getProgressEvent().observe(getViewLifecycleOwner(), task -> {
            showProgressDialog(task);
        });

        // The value travels to mHandler in a Bundle under the key "progress", which the
        // UPDATE_PROGRESS case reads back.
        viewModel.getUpdateProgressEvent().observe(getViewLifecycleOwner(), progressValue -> {
            Bundle bundle = new Bundle();
            bundle.putInt("progress", progressValue);
            Message msg = new Message();
            msg.what = UPDATE_PROGRESS;
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        });

        viewModel.getShowRestoreEvent().observe(getViewLifecycleOwner(), v -> {
            showRestoreComfirmDialog();
        });

        return binding.getRoot();
    }

    /**
     * Each call replaces the dialog and timer fields, cancelling an earlier timer first. An earlier
     * dialog can no longer be dismissed through them.
     */
    private void showProgressDialog(BackupRestoreActivityViewModel.TASK task) {
        CameraInfo camInfo = viewModel.getCurrentCameraInfo();
        int titleResId = R.string.othersetting_backup;
        String Msg = "";

        if (task == BackupRestoreActivityViewModel.TASK.BACKUP) {
            titleResId = R.string.othersetting_backup;
            titleString = getString(R.string.othersetting_backup);
            Msg = getString(R.string.othersetting_backup_warning);
        } else {
            titleResId = R.string.othersetting_restore;
            titleString = getString(R.string.othersetting_restore);
            Msg = String.format(getString(R.string.othersetting_restore_warning), camInfo.getName(), restoreCamId);
        }

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(titleResId));
        progressDialog.setMessage(Msg);
        progressDialog.show();

        // Polls at once and then every 3000 ms on the timer thread, and skips a tick while a
        // request is pending. It runs until progress reaches 100, a failure cancels it or the
        // fragment is destroyed.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // Timer(false) runs its tasks on a separate non-daemon thread, not the main thread. That
        // thread keeps polling until cancel() is called.
        progressTimer = new Timer(false);
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(!viewModel.isGettingProgress()) {
                    viewModel.getProgressValue();
                }
            }
        }, 0, 3000);
    }

    /**
     * Asks for the camera id, admin account and password to restore with, and calls doRestore once
     * the id and account are filled in.
     */
    private void showRestoreComfirmDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflate
        final View v = inflater.inflate(R.layout.restore_permission_dialog_layout, null);
        final EditText camIdTextBox = (EditText) v.findViewById(R.id.camId);
        final EditText accountTextBox = (EditText) v.findViewById(R.id.adminAccount);
        final EditText passwordTextBox = (EditText) v.findViewById(R.id.adminPw);

        CameraInfo camInfo = viewModel.getCurrentCameraInfo();
        String camName = camInfo.getName();

        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.othersetting_restore)
                .setMessage(String.format(getString(R.string.othersetting_restore_permission_msg), camName))
                .setView(v)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        alertCustomDialog.show();

        // The positive button is taken after show() and its listener is replaced, so the checks
        // below decide whether the dialog closes.
        Button btnOk = alertCustomDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnOk.setOnClickListener(view -> {
            String camId = camIdTextBox.getText().toString();
            String username = accountTextBox.getText().toString();
            String password = passwordTextBox.getText().toString();

            // Empty input keeps the dialog open and sets a hint on the first empty field, checking
            // the id before the account. The password is not checked.
            if(camId.isEmpty()) {
                camIdTextBox.setHint(R.string.video_password_cant_empty);
            } else if(username.isEmpty()) {
                accountTextBox.setHint(R.string.video_password_cant_empty);
            } else {
                if (alertCustomDialog.isShowing()) {
                    alertCustomDialog.dismiss();
                }
                // The id is stored before doRestore, so the restore progress dialog that may
                // follow can name it in its warning.
                restoreCamId = camId;
                viewModel.doRestore(camId, username, password);
            }
        });
    }

    /**
     * A reason of -1 keeps the generic failure text, and any other value is converted by
     * FailCodeConverter. The ERROR status path always passes -1.
     */
    private void showErrorDialog(int reason) {

        String showMsg = getResources().getString(R.string.setsettings_set_video_settings_failed);
        if (reason != -1) {
            showMsg = FailCodeConverter.toString(getResources(), reason);
        }

        new AlertCustomDialog(getActivity())
                .setMessage(showMsg)
                .setPositiveButton(R.string.ok, (dialog, which) -> { })
                .setCancelButtonGone()
                .create()
                .show();
    }

    @Override
    public void onDestroy() {
        // Closes the loading dialog and progress dialog and stops the timer thread, so no polling
        // or window outlives the fragment.
        dismissLoadingDialog();
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, normally
     * the main thread, so dialog work runs there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOADING_START:
                    showLoadingDialog();
                    break;
                case LOADING_STOP:
                    dismissLoadingDialog();
                    break;
                case ERROR_MEG:
                    showErrorDialog(-1);
                    break;
                case FINISH:
                    finish();
                    break;
                case UPDATE_PROGRESS:
                    if(msg.getData() != null) {
                        int progressValue = msg.getData().getInt("progress");
                        progressDialog.updateProgress(progressValue);
                        // Only exactly 100 ends the task: the timer stops, the dialog closes, and
                        // a toast joins the task title and the finished text with a space.
                        if(progressValue == 100) {
                            progressTimer.cancel();
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(),
                                    (titleString + ' ' + getString(R.string.admin_finished)),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
