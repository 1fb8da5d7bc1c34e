/*
 * Runs a screen that backs up or restores a camera's settings through
 * BackupRestoreActivityViewModel and turns the view model's events into dialogs. The observers set
 * up in onCreate relay status and progress values as messages to mHandler. mHandler shows or hides
 * the loading dialog, shows errors, finishes the activity, or advances the progress dialog. A
 * progress event opens a progress dialog and starts a timer that polls the view model every 3000
 * ms. The timer stops when progress reaches 100, when a failure event arrives, or when the
 * activity is destroyed. A show-restore event asks for a camera id and admin credentials before
 * doRestore is called.
 */
package com.cydenex.mCamView2.BackupRestore;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ActivityBackupRestoreBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ProgressDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.BackupRestoreActivityViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.util.Timer;
import java.util.TimerTask;

public class BackupRestoreActivity extends FragmentActivity {

    /**
     * These are the 'what' codes that mHandler.handleMessage switches on. Any other value is
     * ignored.
     */
    private final static int LOADING_START = 0;
    private final static int LOADING_STOP = 1;
    private final static int ERROR_MEG = 2;
    private final static int FINISH = 3;
    private final static int UPDATE_PROGRESS = 4;

    BackupRestoreActivityViewModel viewModel;
    ActivityBackupRestoreBinding binding;
    LoadingDialog loadingDialog;

    ZwaveShareData shareData = ZwaveShareData.instance();
    ProgressDialog progressDialog;
    Timer progressTimer;

    /**
     * showProgressDialog sets this to the current task's title, and the completion toast reuses
     * it. It stays empty until the first progress dialog opens.
     */
    String titleString = "";
    /**
     * Holds the camera id entered in the restore dialog, which showProgressDialog uses in the
     * restore warning. If a restore progress event arrives before that dialog is confirmed, it is
     * still null, and String.format prints it as "null".
     */
    private String restoreCamId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes the view model to this activity, so the same instance and
        // its events survive configuration changes.
        viewModel = new ViewModelProvider(this).get(BackupRestoreActivityViewModel.class);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_backup_restore);
        binding.setViewModel(viewModel);
        shareData.setFont(binding.relayout, AppUtils.getTypefaceByCustom(getAssets()));
        binding.otherSettingsBack.setOnClickListener(view -> {
            finish();
        });

        loadingDialog = new LoadingDialog(this, Gravity.CENTER);

        // Status changes go through mHandler instead of acting here. For ERROR and UPDATE_SUCESS
        // the LOADING_STOP message is queued first, so the loading dialog is dismissed before the
        // error dialog opens or the activity finishes.
        viewModel.getStatusEvent().observe(this, status -> {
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

        // progressDialog and progressTimer are still null if no progress event has run yet. The
        // catch absorbs the resulting exception, so the error dialog still appears.
        viewModel.getFailedWithReasonEvent().observe(this, data -> {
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

        viewModel.getProgressEvent().observe(this, task -> {
            showProgressDialog(task);
        });

        // The value is packed into a Bundle under "progress", and the UPDATE_PROGRESS case reads
        // it back with the same key.
        viewModel.getUpdateProgressEvent().observe(this, progressValue -> {
                Bundle bundle = new Bundle();
                bundle.putInt("progress", progressValue);
                Message msg = new Message();
                msg.what = UPDATE_PROGRESS;
                msg.setData(bundle);
                mHandler.sendMessage(msg);
        });

        viewModel.getShowRestoreEvent().observe(this, v -> {
            showRestoreComfirmDialog();
        });
    }

    /**
     * Each call builds a new dialog and timer, cancelling an earlier timer first. The fields hold
     * only the latest, so an earlier dialog can no longer be dismissed through them.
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

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(titleResId));
        progressDialog.setMessage(Msg);
        progressDialog.show();

        // Polls at once and then every 3000 ms on the timer thread, and skips a tick while a
        // request is still pending. It runs until progress reaches 100, a failure event cancels
        // it, or the activity is destroyed.
        if(progressTimer != null) progressTimer.cancel();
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
     * Asks for the camera id, admin account and password to restore with, then starts the restore
     * through the view model.
     */
    private void showRestoreComfirmDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate
        final View v = inflater.inflate(R.layout.restore_permission_dialog_layout, null);
        final EditText camIdTextBox = (EditText) v.findViewById(R.id.camId);
        final EditText accountTextBox = (EditText) v.findViewById(R.id.adminAccount);
        final EditText passwordTextBox = (EditText) v.findViewById(R.id.adminPw);

        CameraInfo camInfo = viewModel.getCurrentCameraInfo();
        String camName = camInfo.getName();

        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(BackupRestoreActivity.this)
                .setTitle(R.string.othersetting_restore)
                .setMessage(String.format(getString(R.string.othersetting_restore_permission_msg), camName))
                .setView(v)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The positive button is fetched only after show() and its listener is replaced, so the
        // checks below decide whether the dialog closes.
        alertCustomDialog.show();

        Button btnOk = alertCustomDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnOk.setOnClickListener(view -> {
            String camId = camIdTextBox.getText().toString();
            String username = accountTextBox.getText().toString();
            String password = passwordTextBox.getText().toString();

            // An empty id or account leaves the dialog open and puts a hint in that field. The id
            // is checked first, so when both are empty only the id field gets the hint. The
            // password may be empty.
            if(camId.isEmpty()) {
                camIdTextBox.setHint(R.string.video_password_cant_empty);
            } else if(username.isEmpty()) {
                accountTextBox.setHint(R.string.video_password_cant_empty);
            } else {
                if (alertCustomDialog.isShowing()) {
                    alertCustomDialog.dismiss();
                }
                // The id is stored before doRestore, so a later restore progress dialog can name
                // it in its warning.
                restoreCamId = camId;
                viewModel.doRestore(camId, username, password);
            }
        });
    }

    /**
     * Chooses the message for the error dialog. A reason of -1 keeps the generic failure text, and
     * any other value is converted by FailCodeConverter. For example, an ERROR status sends
     * ERROR_MEG, which calls this with -1.
     */
    private void showErrorDialog(int reason) {

        String showMsg = getResources().getString(R.string.setsettings_set_video_settings_failed);
        if (reason != -1) {
            showMsg = FailCodeConverter.toString(getResources(), reason);
        }

        new AlertCustomDialog(BackupRestoreActivity.this)
                .setMessage(showMsg)
                .setPositiveButton(R.string.ok, (dialog, which) -> { })
                .setCancelButtonGone()
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        if(loadingDialog.isShowing()) loadingDialog.dismiss();
        // The timer is cancelled here because its thread would otherwise keep polling the view
        // model after the activity is gone.
        if(progressTimer != null) progressTimer.cancel();
        super.onDestroy();
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, normally the
     * main thread. That makes it the place where dialogs are shown and updated.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOADING_START:
                    loadingDialog.show();
                    break;
                case LOADING_STOP:
                    loadingDialog.dismiss();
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
                        // Only a value of exactly 100 ends the task: the timer stops, the dialog
                        // closes, and a toast joins the task title and the finished text with a
                        // space.
                        if(progressValue == 100) {
                            progressTimer.cancel();
                            progressDialog.dismiss();
                            Toast.makeText(BackupRestoreActivity.this,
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
